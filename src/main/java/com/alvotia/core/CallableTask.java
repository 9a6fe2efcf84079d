/*
 * Adapts a no-argument compute() to ThrowingFunction: apply ignores its Void input and returns
 * what compute() gives.
 */
package com.alvotia.core;

public abstract class CallableTask<T> implements ThrowingFunction<Void, T> {
    public abstract T compute() throws Throwable;

    @Override
    public T apply(final Void aVoid) throws Throwable {
        return compute();
    }
}
