/*
 * Lets a void error handler serve as a ThrowingFunction; apply forwards to handle, returns null
 * and lets its exceptions propagate.
 */
package com.alvotia.core;

public abstract class ThrowingCallback implements ThrowingFunction<Throwable,Void>{
    @Override public Void apply(Throwable error) throws Throwable{
        handle(error);
        return null;
    } 

    public abstract void handle(Throwable throwable) throws Throwable;
}
