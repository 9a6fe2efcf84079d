/*
 * Lets several code paths finish one broadcast's pending result, but only the first finish call
 * reaches it, since finishing it a second time throws.
 */
package com.alvotia.core;

import android.content.BroadcastReceiver;

import java.util.concurrent.atomic.AtomicBoolean;

public class BroadcastResultGuard {
    private final BroadcastReceiver.PendingResult pendingResult;
    private final AtomicBoolean finished = new AtomicBoolean(false);

    public BroadcastResultGuard(BroadcastReceiver.PendingResult pendingResult) {
        this.pendingResult = pendingResult;
    }

    public void finish() {
        if (finished.compareAndSet(false, true)) {
            pendingResult.finish();
        }
    }
}
