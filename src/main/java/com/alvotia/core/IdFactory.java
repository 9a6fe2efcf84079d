/*
 * Builds a new DebouncedTimer from the given worker thread and callback on each call.
 */
package com.alvotia.core;

public class IdFactory {

    public DebouncedTimer create(WorkerThread scheduler, TaskCallback callback) {
        return new DebouncedTimer(scheduler, callback);
    }
}
