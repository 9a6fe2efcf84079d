/*
 * Builds and hands out the process-wide executors: two TaskExecutor runners and three
 * TaskScheduler pools, each pool pairing an ExceptionAwareExecutor for immediate work with a
 * RethrowingScheduledExecutor. The static initializer calls initialize() when the class loads, so
 * the getters return non-null values from then on. shutdownAll() stops the three pools and then
 * calls initialize() again. Later getter calls get fresh instances, while callers that kept an old
 * reference still hold the stopped one.
 */
package com.alvotia.core;

import java.util.Arrays;
import java.util.List;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.RejectedExecutionHandler;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.SynchronousQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

public class AlvotiaExecutors {

    /**
     * Upper bound for each awaitTermination in shutdownAll; with three schedulers and two waits
     * each, shutdownAll can block for up to 6 seconds.
     */
    private static final long timeoutMillis = 1000;

    private static final String poolPrefix = "AlvotiaThreadPools";

    private static TaskExecutor primaryRunner;

    private static TaskExecutor secondaryRunner;

    private static TaskScheduler backgroundExecutor;

    private static TaskScheduler timeoutExecutor;

    private static TaskScheduler limitedBackgroundExecutor;

    /**
     * Holds only the three TaskSchedulers and not the two runners, so shutdownAll never stops the
     * runners, though initialize() replaces them.
     */
    private static List<TaskScheduler> allExecutors;

    private AlvotiaExecutors() {}

    public static TaskExecutor getPrimaryRunner() {
        return primaryRunner;
    }

    public static TaskExecutor getSecondaryRunner() {
        return secondaryRunner;
    }

    private static TaskScheduler createExecutor(
            String name,
            int maxPoolSize,
            BlockingQueue<Runnable> workQueue,
            boolean coreThreadTimeout) {
        // A core size of 0 keeps no thread alive past the 60-second keep-alive set in
        // ExceptionAwareExecutor; with a SynchronousQueue and an unbounded maximum, each submit
        // that finds no idle worker starts a new thread.
        ThreadPoolExecutor extendedExecutor = new ExceptionAwareExecutor(
                0,
                maxPoolSize,
                workQueue,
                new PoolThreadFactory(poolPrefix + name),
                new BlockingRejectionHandler());
        ScheduledExecutorService scheduledExecutor =
                new RethrowingScheduledExecutor(
                        1,
                        new PoolThreadFactory(poolPrefix + name + "_Scheduled"),
                        new BlockingRejectionHandler());
        return new TaskScheduler(name, extendedExecutor, scheduledExecutor, coreThreadTimeout);
    }

    public static TaskScheduler getBackgroundExecutor() {
        return backgroundExecutor;
    }

    public static TaskScheduler getTimeoutExecutor() {
        return timeoutExecutor;
    }

    public static TaskScheduler getLimitedBackgroundExecutor() {
        return limitedBackgroundExecutor;
    }

    public static void shutdownAll() throws InterruptedException {
        for (TaskScheduler taskScheduler : allExecutors) {
            ExecutorService executor = taskScheduler.getExecutor();
            executor.shutdownNow();
            // The boolean from awaitTermination is not checked, so after the timeout the loop
            // moves on even if tasks are still running.
            executor.awaitTermination(timeoutMillis, TimeUnit.MILLISECONDS);
            ScheduledExecutorService scheduledExecutor = taskScheduler.getScheduledExecutor();
            scheduledExecutor.shutdownNow();
            scheduledExecutor.awaitTermination(timeoutMillis, TimeUnit.MILLISECONDS);
        }
        initialize();
    }

    static {
        initialize();
    }

    private static void initialize() {
        primaryRunner = new MainThreadExecutor();
        secondaryRunner = new InlineRunner();
        backgroundExecutor =
                createExecutor("_Background", Integer.MAX_VALUE, new SynchronousQueue<Runnable>(), true);
        // Up to 6 threads: LimitedQueue accepts a task while fewer than two wait, so with two
        // already queued the next submit starts another worker, and beyond 6 workers the rejection
        // handler queues it anyway.
        limitedBackgroundExecutor =
                createExecutor("_LimitedBackground", 6, new LimitedQueue<Runnable>(), true);
        timeoutExecutor =
                createExecutor("_Timeout", Integer.MAX_VALUE, new SynchronousQueue<Runnable>(), false);
        allExecutors =
                Arrays.asList(backgroundExecutor, limitedBackgroundExecutor, timeoutExecutor);
    }

    public static class LimitedQueue<T> extends LinkedBlockingQueue<T> {
        private static final long serialVersionUID = -6903933921423432194L;

        private LimitedQueue() {}

        // refuses new tasks once the queue already holds more than one, so the pool starts more threads
        @Override
        public boolean offer(T runnable) {
            return size() <= 1 && super.offer(runnable);
        }
    }

    public static class BlockingRejectionHandler implements RejectedExecutionHandler {

        private BlockingRejectionHandler() {}

        @Override
        public void rejectedExecution(Runnable runnable, ThreadPoolExecutor executor) {
            try {
                // The pool refused the task, so it goes into the queue with put. For LimitedQueue,
                // LinkedBlockingQueue.put does not pass through the overridden offer, so the size
                // limit is bypassed. For a SynchronousQueue, put blocks the submitting thread
                // until a worker takes the task. If the wait is interrupted, the task is dropped.
                executor.getQueue().put(runnable);
            } catch (InterruptedException e) {
                // Reset the interrupted flag
                Thread.currentThread().interrupt();
            }
        }
    }
}
