/*
 * Collects a list of steps and run settings through chained calls, then execute hands one run to a
 * TaskExecutor. A run passes each step's return value into the next step, in the order they were
 * added. Each run then ends in exactly one outcome: completion when all steps return, or fail for
 * a thrown error, a TimingState error or an expired timeout. An AtomicBoolean created for that run
 * decides which outcome wins. fail tries the error handler, then the uncaught-exception handler,
 * then logs. With an interval set, each run schedules the next one until cancel.
 */
package com.alvotia.core;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeoutException;
import java.util.concurrent.atomic.AtomicBoolean;

public class TaskChain<T> {

    /**
     * Used only by fail, when neither handler is set.
     */
    private static final String TAG = LogTags.formatTag(TaskChain.class);

    /**
     * Stays null until set; schedule then fills in the background executor, which later runs
     * reuse.
     */
    private TaskExecutor executor;
    /**
     * Run in insertion order; adding after execute affects runs that have not reached the loop
     * yet.
     */
    private final List<ThrowingFunction> steps;
    private ThrowingFunction completion;
    private ThrowingFunction errorHandler;
    private Thread.UncaughtExceptionHandler exceptionHandler;
    /**
     * Applies to the first run only; repeated runs wait intervalMillis instead.
     */
    private long delayMillis;
    private long intervalMillis;
    private long timeoutMillis;
    /**
     * Volatile because cancel is usually called from another thread while runSteps reads it on the
     * executor's thread.
     */
    private volatile boolean cancelled;

    private TaskChain() {
        this.steps = new ArrayList<>();
    }

    /**
     * Raw type; every call, getInstance and builder included, returns a new chain with nothing
     * shared.
     */
    public static TaskChain create() {
        return new TaskChain();
    }

    public static TaskChain getInstance() {
        return create();
    }

    public static TaskChain builder() {
        return create();
    }

    public TaskChain<T> on(TaskExecutor executor) {
        this.executor = executor;
        return this;
    }

    public TaskChain<T> setExecutor(TaskExecutor executor) {
        return on(executor);
    }

    public TaskChain<T> runOn(TaskExecutor executor) {
        return on(executor);
    }

    public TaskChain<T> executor(TaskExecutor executor) {
        return on(executor);
    }

    public TaskChain<T> withExecutor(TaskExecutor executor) {
        return on(executor);
    }

    public TaskChain<T> onExecutor(TaskExecutor executor) {
        return on(executor);
    }

    public TaskChain<T> then(ThrowingFunction step) {
        steps.add(step);
        return this;
    }

    /**
     * The Runnable never sees the previous step's result.
     */
    public TaskChain<T> then(final Runnable step) {
        return then(new ThrowingTask() {
            @Override
            public void runTask() {
                step.run();
            }
        });
    }

    public TaskChain<T> add(ThrowingFunction step) {
        return then(step);
    }

    public TaskChain<T> withTask(ThrowingFunction step) {
        return then(step);
    }

    public TaskChain<T> task(ThrowingFunction step) {
        return then(step);
    }

    public TaskChain<T> task(Runnable step) {
        return then(step);
    }

    public TaskChain<T> runnable(Runnable step) {
        return then(step);
    }

    public TaskChain<T> setTask(Runnable step) {
        return then(step);
    }

    public TaskChain<T> callback(Runnable step) {
        return then(step);
    }

    public TaskChain<T> supply(ThrowingFunction step) {
        return then(step);
    }

    public TaskChain<T> withCallable(ThrowingFunction step) {
        return then(step);
    }

    public TaskChain<T> withVoid(ThrowingFunction step) {
        return then(step);
    }

    /**
     * Receives null, not the last step's result, which is dropped.
     */
    public TaskChain<T> onComplete(ThrowingFunction completion) {
        this.completion = completion;
        return this;
    }

    /**
     * Receives the Throwable; if it throws, its own throwable replaces the error passed on.
     */
    public TaskChain<T> onError(ThrowingFunction errorHandler) {
        this.errorHandler = errorHandler;
        return this;
    }

    public TaskChain<T> withErrorHandler(ThrowingFunction errorHandler) {
        return onError(errorHandler);
    }

    public TaskChain<T> setErrorHandler(ThrowingFunction errorHandler) {
        return onError(errorHandler);
    }

    /**
     * Consulted only when there is no error handler or the error handler threw.
     */
    public TaskChain<T> setExceptionHandler(Thread.UncaughtExceptionHandler exceptionHandler) {
        this.exceptionHandler = exceptionHandler;
        return this;
    }

    public TaskChain<T> withHandler(Thread.UncaughtExceptionHandler exceptionHandler) {
        return setExceptionHandler(exceptionHandler);
    }

    public TaskChain<T> withModule(Thread.UncaughtExceptionHandler exceptionHandler) {
        return setExceptionHandler(exceptionHandler);
    }

    public TaskChain<T> callback(Thread.UncaughtExceptionHandler exceptionHandler) {
        return setExceptionHandler(exceptionHandler);
    }

    public TaskChain<T> delay(long delayMillis) {
        this.delayMillis = delayMillis;
        return this;
    }

    public TaskChain<T> delayMillis(long delayMillis) {
        return delay(delayMillis);
    }

    public TaskChain<T> setInitialDelay(long delayMillis) {
        return delay(delayMillis);
    }

    /**
     * A value of 0 or less means a single run; the next run is scheduled only after the current
     * run's steps return.
     */
    public TaskChain<T> setInterval(long intervalMillis) {
        this.intervalMillis = intervalMillis;
        return this;
    }

    /**
     * Armed once per run: the watch is submitted with the run and gets timeoutMillis as its delay
     * while the run gets delayMillis, so with delay 1000 and timeout 500 the watch is due before
     * any step starts.
     */
    public TaskChain<T> withTimeout(long timeoutMillis) {
        this.timeoutMillis = timeoutMillis;
        return this;
    }

    /**
     * Each call starts its own run with its own finished flag and watch; all runs share the steps
     * and the cancelled flag.
     */
    public TaskChain<T> execute() {
        schedule(delayMillis);
        return this;
    }

    public TaskChain<T> start() {
        return execute();
    }

    public TaskChain<T> submit() {
        return execute();
    }

    public TaskChain<T> build() {
        return execute();
    }

    /**
     * Checked at the start of a run, before each step and before rescheduling; a step that is
     * already running is not interrupted.
     */
    public void cancel() {
        cancelled = true;
    }

    public void stop() {
        cancel();
    }

    private void schedule(long delay) {
        if (executor == null) {
            executor = AlvotiaExecutors.getBackgroundExecutor();
        }
        // Shared by the run, the TimingState error callback and the timeout watch; whichever calls
        // compareAndSet first is the only one to report.
        final AtomicBoolean finished = new AtomicBoolean(false);
        TimingState timing = new TimingState();
        timing.setDelay(delay);
        timing.setErrorCallback(new TimingState.ErrorCallback() {
            @Override
            public void onError(Throwable t) {
                if (finished.compareAndSet(false, true)) {
                    fail(t);
                }
            }
        });
        executor.execute(new Runnable() {
            @Override
            public void run() {
                // A cancel during the initial delay skips the whole run.
                if (cancelled) {
                    return;
                }
                runSteps(finished);
                // Rescheduling goes through the executor, not the call stack, and each new run
                // gets a fresh finished flag and watch.
                if (intervalMillis > 0 && !cancelled) {
                    schedule(intervalMillis);
                }
            }
        }, timing);
        if (timeoutMillis > 0) {
            TimingState watch = new TimingState();
            watch.setDelay(timeoutMillis);
            AlvotiaExecutors.getTimeoutExecutor().execute(new Runnable() {
                @Override
                public void run() {
                    if (finished.compareAndSet(false, true)) {
                        // Reported even while steps are still running; they continue, but their
                        // later completion or error is dropped.
                        fail(new TimeoutException("Task reached timeout"));
                    }
                }
            }, watch);
        }
    }

    @SuppressWarnings("unchecked")
    private void runSteps(AtomicBoolean finished) {
        try {
            // The first step receives null; with steps A and B, A(null) gives r1, B(r1) gives r2,
            // and r2 is not kept.
            Object result = null;
            for (ThrowingFunction step : steps) {
                if (cancelled) {
                    // Returns without claiming finished, so neither completion nor the error path
                    // runs for this run.
                    return;
                }
                result = step.apply(result);
            }
            // False when the timeout or a TimingState error already claimed this run, so
            // completion is skipped even though every step returned.
            if (!finished.compareAndSet(false, true)) {
                return;
            }
            if (completion != null) {
                completion.apply(null);
            }
        } catch (Throwable t) {
            if (finished.compareAndSet(false, true)) {
                fail(t);
            }
        }
    }

    @SuppressWarnings("unchecked")
    private void fail(Throwable error) {
        if (errorHandler != null) {
            try {
                errorHandler.apply(error);
                // A handler that returns normally ends the error path.
                return;
            } catch (Throwable t) {
                error = t;
            }
        }
        if (exceptionHandler != null) {
            // Receives the current worker thread, not the thread that called execute.
            exceptionHandler.uncaughtException(Thread.currentThread(), error);
        } else {
            LogTags.logCriticalError(TAG, error);
        }
    }
}
