/*
 * Forwards each broadcast intent to the shared IntentReceiver together with the pending result
 * from goAsync, so the handler can finish the broadcast later; nothing is forwarded while
 * FeatureGate reports disabled.
 */
package com.alvotia.core;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public class AlvotiaCommonReceiver extends BroadcastReceiver {

    private static final String TAG = LogTags.formatTag(AlvotiaCommonReceiver.class);

    private IntentReceiver receiverHandler;

    @Override
    public final void onReceive(final Context context, final Intent intent) {
        if (!FeatureGate.isEnabled()) {
            // Ignore all intents while the SDK is disabled.
            return;
        }
        // The handler is fetched on the first enabled broadcast and then reused by this receiver
        // instance.
        if (null == receiverHandler) {
            receiverHandler = IntentReceiver.getInstance();
        }

        receiverHandler.onReceive(context, intent, goAsync());
    }
}
