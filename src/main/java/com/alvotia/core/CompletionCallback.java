/*
 * A callback interface whose only method, setUp, takes no arguments.
 */
package com.alvotia.core;

public interface CompletionCallback {
    void setUp();
}
