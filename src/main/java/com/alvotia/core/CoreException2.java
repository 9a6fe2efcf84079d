/*
 * Checked exception that only wraps another throwable as its cause.
 */
package com.alvotia.core;

public class CoreException2 extends Exception {

    public CoreException2(Throwable throwable) {
        super(throwable);
    }
}
