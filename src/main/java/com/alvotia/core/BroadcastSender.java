/*
 * Sends service-started and service-stopped broadcasts whose only content is an action name taken
 * from ConfigRegistry, through one lazily created process-wide instance. The static helper and the
 * static ...For methods let callers reach the private send methods, and the helper always uses the
 * shared instance.
 */
package com.alvotia.core;

import android.content.Context;
import android.content.Intent;

import java.util.concurrent.atomic.AtomicReference;

public class BroadcastSender {

    public static class BroadcastSenderHelper {
        public static void sendStartBroadcast(Context context) {
            sendStartBroadcastFor(getInstance(), context);
        }

        public static void sendStopBroadcast(Context context) {
            sendStopBroadcastFor(getInstance(), context);
        }
    }

    @RuntimeMarker
    private static final AtomicReference<BroadcastSender> INSTANCE = new AtomicReference<>(null);

    public static BroadcastSender getInstance() {
        BroadcastSender instance = INSTANCE.get();
        if (instance == null) {
            // Racing threads may each build an instance, but compareAndSet keeps only the first
            // one stored, and every caller returns that stored one.
            INSTANCE.compareAndSet(null, new BroadcastSender());
            instance = INSTANCE.get();
        }
        return instance;
    }

    public static void clearInstance() {
        // Clears only if the value read just before is still current, so an instance swapped in
        // concurrently survives.
        INSTANCE.compareAndSet(INSTANCE.get(), null);
    }

    private void sendStartBroadcast(Context context) {
        Intent intent = new Intent();

        intent.setAction(ConfigRegistry.ServiceStateNames.serviceStartedAction());

        context.sendBroadcast(intent);
    }

    private void sendStopBroadcast(Context context) {
        Intent intent = new Intent();

        intent.setAction(ConfigRegistry.ServiceStateNames.serviceStoppedAction());

        context.sendBroadcast(intent);
    }

    public static void sendStartBroadcastFor(BroadcastSender broadcastSender, Context context) {
        broadcastSender.sendStartBroadcast(context);
    }

    public static void sendStopBroadcastFor(BroadcastSender broadcastSender, Context context) {
        broadcastSender.sendStopBroadcast(context);
    }
}
