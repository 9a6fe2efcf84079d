/*
 * Runs a callback once after a deadline that reset can keep moving later. A wake-up runnable is
 * posted on the worker thread or as a background TaskChain. Each time it fires it rechecks the
 * deadline and sleeps again for at most tolerance milliseconds, so a moved deadline is noticed
 * within that span. All state changes go through synchronized methods.
 */
package com.alvotia.core;

import android.os.SystemClock;

import java.util.concurrent.TimeUnit;

public class DebouncedTimer {

    /**
     * Floor for tolerance: a 30000 ms delay gives max(3000, 10000) = 10000 ms between checks.
     */
    private static final long MIN_DELAY_MS = 10000;
    private WorkerThread scheduler;
    private TaskCallback callback;

    private TaskChain pendingTask;

    /**
     * True while a wake-up is outstanding, so reset does not start a second chain of checks.
     */
    private boolean scheduled;
    /**
     * Zero means there is no deadline, either because it fired or because it was cancelled.
     */
    private long deadline;
    private long tolerance;

    private  Runnable timeoutRunnable;


    public DebouncedTimer(TaskCallback callback) {
        this(null, callback);
    }

    public DebouncedTimer(WorkerThread scheduler, TaskCallback callback) {
        this.scheduler = scheduler;
        this.callback = callback;
        timeoutRunnable = new Runnable() {
            @Override
            public void run() {
                DebouncedTimer.onTimeout(DebouncedTimer.this);
            }
        };
    }

    /**
     * Example: a delay of 60000 gives a tolerance of 10000, so checks run every 10 s; a reset
     * while scheduled only moves the deadline for the running chain.
     */
    public synchronized void reset(long delay) {
        deadline = SystemClock.elapsedRealtime() + delay;
        tolerance = Math.max(delay / 10, MIN_DELAY_MS);

        if (!scheduled) {
            scheduled = true;
            checkDeadline();
        }
    }

    private synchronized void checkDeadline() {
        long remaining = remainingMs();

        if (deadline != 0) {
            if (remaining > 0) {
                scheduleRunnable(remaining, TimeUnit.MILLISECONDS);
            } else {
                deadline = 0;
                schedulePending();
                scheduled = false;
            }
        } else {
            scheduled = false;
        }
    }

    /**
     * If a wake-up still runs after this, it sees deadline zero and only clears scheduled.
     */
    public synchronized void cancel() {
        deadline = 0;

        if (callback != null) {
            callback.onCancel();
        }
        if (pendingTask != null) {
            pendingTask.cancel();
        }
    }

    private void scheduleRunnable(long delay, TimeUnit unit) {
        if (scheduler != null) {
            scheduler.postDelayed(timeoutRunnable, delay, unit);
        } else {
            pendingTask = TaskChain.builder()
                    .executor(AlvotiaExecutors.getBackgroundExecutor())
                    .runnable(timeoutRunnable)
                    .delayMillis(unit.toMillis(delay))
                    .build();
        }
    }

    private long remainingMs() {
        return Math.min(deadline - SystemClock.elapsedRealtime(), tolerance);
    }

    private void schedulePending() {
        if (scheduler != null) {
            scheduler.post(callback);
        } else {
            pendingTask = TaskChain
                    .builder()
                    .executor(AlvotiaExecutors.getBackgroundExecutor())
                    .callback(callback)
                    .build();
        }
    }

    public static void onTimeout(DebouncedTimer debouncedTimeout) {
        debouncedTimeout.checkDeadline();
    }
}
