/*
 * Adapts runTask to ThrowingFunction<Void, Void>: apply runs it and returns null.
 */
package com.alvotia.core;

public abstract class ThrowingTask implements ThrowingFunction<Void, Void> {
    @Override
    public Void apply(Void input) throws Throwable {
        this.runTask();
        return null;
    }

    public abstract void runTask() throws Throwable;
}
