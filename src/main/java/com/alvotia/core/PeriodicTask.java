/*
 * Runs a callback again and again on the background executor through a TaskChain, recording the
 * time of each tick and passing it to the listener. start lines up the first run with the last
 * known tick. startAfter restarts only when the interval changes, and stop halts the current
 * chain.
 */
package com.alvotia.core;

import android.os.SystemClock;

public class PeriodicTask implements TaskScheduler2 {
    private static final String TAG = LogTags.formatTag(PeriodicTask.class);

    private static final long INITIAL_DELAY = 0;
    private final LongResultCallback listener;
    /**
     * The elapsed-realtime of the latest tick; 0 means no tick is known.
     */
    private long lastTick;
    private long intervalMillis;
    private TaskChain scheduler;
    private final Runnable tickRunnable;

    public PeriodicTask(long lastTick, long interval, LongResultCallback callback) {
        this.listener = callback;
        this.lastTick = lastTick;
        this.intervalMillis = interval;
        this.tickRunnable = new Runnable() {
            @Override
            public void run() {
                try {
                    PeriodicTask.this.lastTick = SystemClock.elapsedRealtime();
                    if (listener != null) {
                        listener.onSuccess(PeriodicTask.this.lastTick);
                    }
                } catch (Throwable e) {
                    listener.onError(e);
                }
            }
        };
    }

    @Override
    public void stop() {
        if (scheduler != null) {
            scheduler.stop();
        }
    }

    @Override
    public void startAfter(long interval) {
        // The same interval leaves the running chain alone; a new interval stops it before start
        // builds a replacement.
        if (this.intervalMillis != interval) {
            this.intervalMillis = interval;
            if (scheduler != null) {
                scheduler.stop();
            }
            start();
        }
    }

    @Override
    public void start() {
        long now = SystemClock.elapsedRealtime();
        long diff = now - lastTick;

        // With no known tick, or one in the future, the delay becomes interval minus interval, so
        // the first run waits the 100 ms floor.
        if (diff < 0 || lastTick == 0) {
            diff = intervalMillis;
        }

        scheduler = TaskChain
                .builder()
                .setExecutor(AlvotiaExecutors.getBackgroundExecutor())
                .setTask(tickRunnable)
                .setInitialDelay(Math.max(100, intervalMillis - diff))
                .setInterval(intervalMillis)
                .setErrorHandler(new ThrowingCallback() {
                    @Override
                    public void handle(Throwable error) {
                        if (listener != null) {
                            listener.onError(error);
                        }
                    }
                })
                .start();
    }
}
