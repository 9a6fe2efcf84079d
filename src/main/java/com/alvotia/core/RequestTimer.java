/*
 * Keeps a broadcast's pending result open for at most a fixed time. The constructor wraps the
 * given PendingResult in a BroadcastResultGuard. scheduleTimeout then arms a DelayedTimer that
 * finishes that result after TIMEOUT_MILLIS, and finish ends it early and cancels the timer. When
 * no result was given, both calls return at once and do nothing.
 */
package com.alvotia.core;

import android.content.BroadcastReceiver;
import android.content.Context;

import java.util.concurrent.TimeUnit;

public class RequestTimer {
    private static final String TAG = LogTags.formatTag(RequestTimer.class);
    /**
     * Seven seconds, which is 7000 ms.
     */
    public static final long TIMEOUT_MILLIS = TimeUnit.SECONDS.toMillis(7);

    private final BroadcastResultGuard pendingResult;
    private final Context context;
    private final String appKey;
    public DelayedTimer scheduler;

    public RequestTimer(Context context, String appKey, BroadcastReceiver.PendingResult result) {
        this.pendingResult = null != result ?
            new BroadcastResultGuard(result) :
            null;
        // The application context is kept instead of the caller's context, so this object does not
        // hold a reference to a shorter-lived receiver or component context.
        this.context = context.getApplicationContext();
        this.appKey = appKey;
        this.scheduler = new DelayedTimer();
    }

    public static BroadcastResultGuard getPendingResult(RequestTimer in) {
        return in.pendingResult;
    }

    public void scheduleTimeout() {
        if (null == this.pendingResult) return;
        this.scheduler.schedule(new Runnable() {
            @Override
            public void run() {
                // The runnable reaches the guard through the static accessor; it runs once the
                // timer fires, unless finish() has cancelled the timer first.
                RequestTimer.getPendingResult(RequestTimer.this).finish();
            }
        }, TIMEOUT_MILLIS, TimeUnit.MILLISECONDS);
    }

    public void finish() {
        if (null == this.pendingResult) return;
        this.pendingResult.finish();
        this.scheduler.cancel();
    }
}
