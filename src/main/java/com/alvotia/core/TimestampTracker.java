/*
 * Interface only: it declares timestamp get and set, elapsed and delta queries, a window check,
 * reset and two string accessors.
 */
package com.alvotia.core;

public interface TimestampTracker {

    Long getTimestamp();

    void setTimestamp(long timestamp);

    long getElapsed();

    long adjust(long deltaMillis);

    boolean isWithinWindow(long durationMillis, long reference);

    long getDeltaMillis();

    void reset();

    String describe();

    String currentSessionId();
}
