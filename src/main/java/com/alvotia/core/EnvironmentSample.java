/*
 * An immutable event holding a type code and a timestamp in milliseconds. Two events are equal
 * only when both fields match.
 */
package com.alvotia.core;

public class EnvironmentSample implements Marker4 {
    private final int type;
    private final long timestampMs;

    public EnvironmentSample(int type, long timestampMs) {
        this.type = type;
        this.timestampMs = timestampMs;
    }

    public int getType() {
        return type;
    }

    public long getTimestampMs() {
        return timestampMs;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        EnvironmentSample that = (EnvironmentSample) o;
        if (type != that.type) return false;
        return timestampMs == that.timestampMs;
    }

    @Override
    public int hashCode() {
        int result = type;
        // The long is folded by XOR of its two halves, so equal events always get the same hash.
        result = 31 * result + (int) (timestampMs ^ (timestampMs >>> 32));
        return result;
    }
}
