/*
 * A one-shot Runnable: run calls onTimeout unless cancel came first, and isPending turns false
 * once it has run or been cancelled.
 */
package com.alvotia.core;

public abstract class TaskCallback implements Runnable {
    private volatile boolean cancelled;
    private volatile boolean ran;

    public abstract void onTimeout();

    @Override
    public void run() {
        if (!cancelled) {
            ran = true;
            onTimeout();
        }
    }

    public boolean isPending() {
        return !cancelled && !ran;
    }

    public void cancel() {
        cancelled = true;
    }

    public void onCancel() {
        cancel();
    }
}
