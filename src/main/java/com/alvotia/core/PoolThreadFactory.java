/*
 * Thread factory that puts every thread of one pool in a single thread group and names each thread
 * from a prefix, a pool number and a thread number. Every thread it returns is non-daemon and runs
 * at normal priority.
 */
package com.alvotia.core;

import java.util.concurrent.ThreadFactory;
import java.util.concurrent.atomic.AtomicInteger;

public class PoolThreadFactory implements ThreadFactory {

    /**
     * This counter is static, so it is shared by every factory in the process: the second factory
     * created gets pool number 2 whatever prefix it was given.
     */
    private static final AtomicInteger POOL_NUMBER = new AtomicInteger(1);

    private final AtomicInteger threadNumber = new AtomicInteger(1);

    private final String namePrefix;
    private final ThreadGroup group;

    public PoolThreadFactory(final String prefix) {
        final SecurityManager securityMgr = System.getSecurityManager();
        group = securityMgr != null ? securityMgr.getThreadGroup() : Thread.currentThread().getThreadGroup();

        // Example: with prefix "Net", the first factory names its threads "Net Pool-1-thread-1",
        // "Net Pool-1-thread-2" and so on.
        namePrefix = prefix + " Pool-" + POOL_NUMBER.getAndIncrement() + "-thread-";
    }

    @Override
    public Thread newThread(final Runnable r) {
        // A stack size of 0 lets the JVM pick its default.
        final Thread t = new Thread(group, r, namePrefix + threadNumber.getAndIncrement(), 0);

        // A new thread inherits daemon status and priority from the thread that creates it. These
        // two resets make the result the same whoever calls, and a non-daemon thread keeps the JVM
        // alive.
        if (t.isDaemon()) {
            t.setDaemon(false);
        }

        if (t.getPriority() != Thread.NORM_PRIORITY) {
            t.setPriority(Thread.NORM_PRIORITY);
        }

        return t;
    }

}
