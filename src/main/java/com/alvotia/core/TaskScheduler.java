/*
 * Runs Runnables inline, on a pooled executor, or after a delay on a scheduled executor, as the
 * given TimingState decides. Failures go to that state's error callback instead of being thrown. A
 * positive timeout starts a watcher on the shared timeout executor that waits on the task's Future
 * and reports when the wait runs out; the watcher does not cancel the task. Every reported error
 * passes through wrapError, which maps it onto LocatedException types.
 */
package com.alvotia.core;

import java.util.concurrent.ExecutionException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Future;
import java.util.concurrent.RejectedExecutionException;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;

public class TaskScheduler implements TaskExecutor {
    private final String threadNamePrefix;
    private final ExecutorService executor;
    private final ScheduledExecutorService scheduledExecutor;
    /**
     * When true, a caller that is not on the main thread may run the task inline instead of
     * submitting it.
     */
    private final boolean inlineAllowed;

    public TaskScheduler(String threadNamePrefix, ExecutorService executor,
                         ScheduledExecutorService scheduledExecutor, boolean inlineAllowed) {
        this.executor = executor;
        this.threadNamePrefix = threadNamePrefix;
        this.scheduledExecutor = scheduledExecutor;
        this.inlineAllowed = inlineAllowed;
    }

    public static void reportFailure(TimingState.ErrorCallback errorCallback, Throwable error) {
        notifyListener(errorCallback, error);
    }

    public ExecutorService getExecutor() {
        return executor;
    }

    /**
     * Starts a fixed-rate task with the state's delay and period in milliseconds. If scheduling
     * throws, for example on a period that is not positive, the failure is reported and null is
     * returned.
     */
    public ScheduledFuture<?> scheduleRepeating(final Runnable runnable, TimingState timingState){
        ScheduledFuture<?> scheduledFuture = null;
        try {
            scheduledFuture = scheduledExecutor.scheduleAtFixedRate(runnable, timingState.getDelay(), timingState.getPeriodMs(), TimeUnit.MILLISECONDS);
        } catch (final Throwable e) {
            notifyListener(timingState.getErrorCallback(), e);
        }
        return scheduledFuture;
    }

    public ScheduledExecutorService getScheduledExecutor(){
        return scheduledExecutor;
    }

    @Override
    public void execute(Runnable runnable) {
        execute(runnable, new TimingState());
    }

    @Override
    public void execute(final Runnable runnable, final TimingState timingState) {

        final TimingState.ErrorCallback errorHandler = timingState.getErrorCallback();

        // A negative timeout rejects the task outright, so the runnable never runs.
        if (timingState.getTimeoutMs() < 0) {
            notifyListener(errorHandler,new RequestTimeoutException("Negative timeout."));
            return;
        }

        try {
            Future<?> waiter;

            if (timingState.getDelay() > 0) {
                ScheduledFuture<?> beforeExecution =
                        scheduledExecutor.schedule(
                                runnable, timingState.getDelay(), TimeUnit.MILLISECONDS);
                waiter = beforeExecution;
            } else {
                // Threads of this scheduler's own pool, matched by name prefix, run nested tasks
                // inline rather than queueing them behind their caller.
                final boolean  inLocalThread = Thread.currentThread().getName().startsWith(threadNamePrefix);
                final boolean mainThread =  inlineAllowed && !ValidationUtils.isMainThread();

                final boolean immediateExecution =  inLocalThread || mainThread;

                // Inline execution happens only while the state is running. The timeout watcher
                // does not apply to it, and an exception thrown by run is caught by the outer
                // catch and reported.
                if (timingState.isRunning() && immediateExecution) {
                    runnable.run();
                    return;
                }

                waiter = executor.submit(runnable);
            }

            // Example: with a 500 ms timeout and a task that takes 800 ms, get throws
            // TimeoutException after 500 ms and the callback receives a RequestTimeoutException
            // while the task keeps running. A timeout of zero starts no watcher.
            if (timingState.getTimeoutMs() > 0) {
                final Future<?> waiterRef = waiter;
                AlvotiaExecutors.getTimeoutExecutor()
                        .execute(
                                new Runnable() {
                                    @Override
                                    public void run() {
                                        try {
                                            waiterRef.get(timingState.getTimeoutMs(), TimeUnit.MILLISECONDS);
                                        } catch (final Throwable e) {
                                            TaskScheduler.reportFailure(errorHandler, e);
                                        }
                                    }
                                });
            }
        } catch (final Throwable e) {
            notifyListener(errorHandler, e);
        }
    }

    private static void notifyListener(TimingState.ErrorCallback errorCallback, Throwable error) {
        if (errorCallback != null) errorCallback.onError(wrapError(error));
    }

    /**
     * ExecutionException is unwrapped to its cause so the callback sees the task's own error. That
     * cause is returned as is if it is already a LocatedException and wrapped in CoreException4
     * otherwise. For timeouts and interrupts the original exception is dropped.
     */
    private static LocatedException wrapError(final Throwable error) {
        if (error instanceof RejectedExecutionException) {
            return new LocatedException("ThreadPool rejected request", error);
        }

        if (error instanceof TimeoutException | error instanceof InterruptedException) {
            return new RequestTimeoutException("Request reached timeout");
        }

        if (error instanceof LocatedException) return (LocatedException) error;

        if (error instanceof ExecutionException) {
            final Throwable cause = error.getCause();

            final Throwable innerException = cause != null ? cause : error;

            return innerException instanceof LocatedException
                    ? (LocatedException) innerException
                    : new CoreException4(innerException);
        }

        return new CoreException4(error);
    }
}
