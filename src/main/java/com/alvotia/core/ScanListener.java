/*
 * Contract for objects with start and stop hooks that also expose a TimedReport outcome.
 */
package com.alvotia.core;

public interface ScanListener {
    void onStart();

    void onStop();

    TimedReport getOutcome();
}
