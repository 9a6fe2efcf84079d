/*
 * Scheduled thread pool that makes task failures visible. After each run it rethrows the failure
 * on the worker thread instead of leaving it stored inside the task's future.
 */
package com.alvotia.core;

import java.util.concurrent.CancellationException;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.Future;
import java.util.concurrent.RejectedExecutionHandler;
import java.util.concurrent.ScheduledThreadPoolExecutor;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;

public class RethrowingScheduledExecutor extends ScheduledThreadPoolExecutor {

    public RethrowingScheduledExecutor(
            int corePoolSize,
            ThreadFactory threadFactory,
            RejectedExecutionHandler handler) {
        super(corePoolSize, threadFactory, handler);
        // A scheduled pool does not grow past its core size, so this timeout matters only if core
        // threads are allowed to time out.
        setKeepAliveTime(60, TimeUnit.SECONDS);
    }

    // Surfaces failures of completed tasks instead of leaving them inside their futures
    @Override
    public void afterExecute(Runnable runnable, Throwable throwable) {
        super.afterExecute(runnable, throwable);

        // Scheduled tasks arrive here wrapped as futures, and throwable is null even when the task
        // failed. The outcome is therefore read with a zero timeout: a completed failure yields
        // its cause, a still-pending periodic task times out, and a cancelled task is ignored.
        if (throwable == null && runnable instanceof java.util.concurrent.Future) {
            try {
                Future<?> future = (Future<?>) runnable;
                future.get(0, TimeUnit.MILLISECONDS);
            } catch (ExecutionException ee) {
                throwable = ee.getCause();
            } catch (InterruptedException ie) {
                // Restores the interrupt flag that get cleared.
                Thread.currentThread().interrupt();
            } catch (TimeoutException | CancellationException te) {

            }
        }

        // Unchecked throwables are rethrown as they are, and checked ones are wrapped. The
        // exception then leaves the worker thread, which ends and is replaced by the pool.
        if (throwable != null) {
            if (throwable instanceof RuntimeException) {
                throw (RuntimeException) throwable;
            } else if (throwable instanceof Error) {
                throw (Error) throwable;
            } else {
                throw new RuntimeException(throwable);
            }
        }
    }
}
