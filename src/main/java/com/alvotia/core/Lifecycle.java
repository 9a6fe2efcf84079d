/*
 * Declares callbacks for beginning, resetting, ending, starting and stopping an implementer.
 */
package com.alvotia.core;

public interface Lifecycle {
    void begin();

    void reset();

    void end();

    void start();

    void stop();
}
