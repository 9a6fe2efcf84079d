/*
 * Runs a Runnable, optionally with a TimingState passed along with it.
 */
package com.alvotia.core;

public interface TaskExecutor {
    public void execute(Runnable task);
    public void execute(Runnable task, TimingState timing);
}
