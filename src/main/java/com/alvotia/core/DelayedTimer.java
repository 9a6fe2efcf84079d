/*
 * Runs one task once after a delay on the shared background executor, through a TaskChain handle,
 * and lets callers pause, resume, cancel or reset it. schedule records the start time and delay in
 * milliseconds; pause cancels the handle and keeps the unspent time, and resume schedules again
 * with that remainder. When the delay ends, run marks the timer expired and calls the task outside
 * the lock. All state changes happen under this object's monitor.
 */
package com.alvotia.core;

import android.os.SystemClock;

import java.util.concurrent.TimeUnit;

public class DelayedTimer implements Runnable {
    private TaskChain timerHandle;
    private long startedAt;
    private long remainingMillis;
    private boolean scheduled;
    private boolean expired;
    private Runnable task;

    public synchronized boolean cancelIfNotExpired() {
        if (!expired) {
            cancel();
            return true;
        }
        return false;
    }

    public synchronized boolean schedule(final Runnable task, final long delay, final TimeUnit timeUnit) {
        // A second schedule while one is pending, or a delay of zero or less, returns false and
        // changes nothing.
        if (!scheduled && delay > 0) {
            this.task = task;
            scheduled = true;
            expired = false;
            startedAt = SystemClock.elapsedRealtime();
            this.remainingMillis = timeUnit == TimeUnit.MILLISECONDS
                    ? delay
                    : timeUnit.toMillis(delay);
            this.timerHandle = TaskChain
                    .builder()
                    .executor(AlvotiaExecutors.getBackgroundExecutor())
                    .task(this)
                    .delay(remainingMillis)
                    .build();
            return true;
        }
        return false;
    }

    public synchronized boolean isPending() {
        return scheduled;
    }

    /**
     * Example: scheduled for 60000 ms and paused after 15000 ms, remainingMillis becomes 45000; if
     * the delay had already run out, the remainder is clamped to 0.
     */
    public synchronized boolean pause() {
        if (!scheduled) {
            return false;
        }
        this.scheduled = false;
        timerHandle.cancel();
        final long elapsedMillis = SystemClock.elapsedRealtime() - startedAt;
        remainingMillis = Math.max(0, remainingMillis - elapsedMillis);
        return true;
    }

    public synchronized boolean resume() {
        // After cancel, or after a pause taken once the time was spent, remainingMillis is 0 and
        // schedule refuses it, so resume returns false and the task is not run.
        return schedule(task, remainingMillis, TimeUnit.MILLISECONDS);
    }

    public synchronized boolean cancel() {
        if (!scheduled) {
            return false;
        }

        if (timerHandle != null) {
            timerHandle.cancel();
        }

        scheduled = false;
        remainingMillis = 0;
        return true;
    }

    @Override
    public void run() {
        // If the handle still fires after cancel or pause has cleared scheduled, the run stops
        // here and the task is not called.
        synchronized (this) {
            if (!scheduled) {
                return;
            }
            scheduled = false;
            expired = true;
        }

        // Called outside the lock so the task can call back into this timer, for example to
        // schedule it again, without holding its monitor.
        if (task != null) {
            task.run();
        }
    }

    /**
     * Only allowed while nothing is pending; it clears the expired state so isExpired reports
     * false again.
     */
    public synchronized boolean reset() {
        if (scheduled) {
            return false;
        }
        remainingMillis = 0;
        expired = false;
        startedAt = 0;
        return true;
    }

    public synchronized boolean isExpired() {
        return expired;
    }
}
