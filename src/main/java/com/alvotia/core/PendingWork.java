package com.alvotia.core;

import android.content.BroadcastReceiver;
import android.content.Context;

import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * Keeps a receiver's broadcast alive while its work runs on another thread. The broadcast is
 * finished once, either when the work ends or when the timeout runs out first, since Android
 * kills receivers that hold a broadcast for about ten seconds.
 */
public class PendingWork {

    private static final String TAG = LogTags.formatTag(PendingWork.class);

    private static final long TIMEOUT_MILLIS = TimeUnit.SECONDS.toMillis(9);

    private final Context context;
    private final String label;
    private final BroadcastReceiver.PendingResult pendingResult;
    private final AtomicBoolean finished = new AtomicBoolean(false);

    public PendingWork(Context context, String label, BroadcastReceiver.PendingResult pendingResult) {
        this.context = context;
        this.label = label;
        this.pendingResult = pendingResult;
    }

    public void scheduleTimeout() {
        AlvotiaExecutors.getTimeoutExecutor().getScheduledExecutor().schedule(new Runnable() {
            @Override
            public void run() {
                if (!finished.get()) {
                    LogTags.logWarningAndReport(context, TAG, "Receiver work timed out " + label);
                    finish();
                }
            }
        }, TIMEOUT_MILLIS, TimeUnit.MILLISECONDS);
    }

    public void finish() {
        if (finished.compareAndSet(false, true) && pendingResult != null) {
            pendingResult.finish();
        }
    }
}
