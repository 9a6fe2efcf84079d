/*
 * Adapts a side-effecting run(T) to ThrowingFunction: apply runs it and then returns null as the
 * Void result.
 */
package com.alvotia.core;

public abstract class VoidTask<T> implements ThrowingFunction<T, Void> {
    public abstract void run(T parameter) throws Throwable;

    @Override
    public Void apply(T parameter) throws Throwable {
        run(parameter);
        return null;
    }
}
