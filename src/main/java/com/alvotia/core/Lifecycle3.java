/*
 * Three-step lifecycle contract with start, stop and release methods.
 */
package com.alvotia.core;

public interface Lifecycle3 {
    void start();
    void stop();
    void release();
}
