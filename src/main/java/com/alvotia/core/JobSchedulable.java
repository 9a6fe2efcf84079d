/*
 * Three lifecycle hooks, start, stop and flush, for schedulable jobs to implement.
 */
package com.alvotia.core;

public interface JobSchedulable {
    void onStart();

    void onStop();

    void onFlush();
}
