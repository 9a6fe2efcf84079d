/*
 * Start and stop control plus access to the current session as an IdTimePair.
 */
package com.alvotia.core;

public interface Recorder {
    void start();

    void stop();

    IdTimePair getSession();
}
