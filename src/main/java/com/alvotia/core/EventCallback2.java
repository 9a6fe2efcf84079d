/*
 * Callback with two paths: onError receives a TimedReport, and onResult receives a
 * LocatedException.
 */
package com.alvotia.core;

public interface EventCallback2 {
    void onError(TimedReport error);
    void onResult(LocatedException validData);
}
