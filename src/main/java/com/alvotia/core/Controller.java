/*
 * Controller operations: level selection with support checks, acceptance of job requests, state
 * toggles, reset and settings handling.
 */
package com.alvotia.core;

public interface Controller {
    void setLevel(int level);

    boolean isSupported(int level);

    boolean accepts(JobInfo2 request);

    void setRunning(boolean running);

    void setActive(boolean active);

    void reset();

    void setVisible(boolean installed);

    void handleResult(SettingsReader settings);
}
