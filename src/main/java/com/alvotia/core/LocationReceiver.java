/*
 * Hands each broadcast to the shared ReceiverHandler when FeatureGate allows, passing the goAsync
 * result so the handler can finish the broadcast after onReceive returns.
 */
package com.alvotia.core;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public class LocationReceiver extends BroadcastReceiver {

    private static final String TAG = LogTags.formatTag(LocationReceiver.class);

    private ReceiverHandler receiverHandler;

    @Override
    public final void onReceive(final Context context, final Intent intent) {
        if (!FeatureGate.isEnabled()) {
            return;
        }
        // The handler is fetched lazily and kept for later broadcasts.
        if (receiverHandler == null) {
            receiverHandler = ReceiverHandler.getInstance();
        }
        receiverHandler.handle(context, intent, goAsync());
    }
}
