/*
 * Declares start, stop and release operations; nothing here fixes their call order.
 */
package com.alvotia.core;

public interface Lifecycle2 {

    void start();

    void stop();

    void release();
}
