/*
 * Immutable pairing of a StatusCode2 key with a long timestamp, compared and hashed by both.
 */
package com.alvotia.core;

public class TimedValue2 implements Marker4 {
    private final StatusCode2 key;
    private final long timestamp;

    public TimedValue2(final StatusCode2 key, final long timestamp) {
        this.key = key;
        this.timestamp = timestamp;
    }

    public long getTimestamp() {
        return timestamp;
    }

    public StatusCode2 getKey() {
        return key;
    }

    @Override
    public boolean equals(final Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        final TimedValue2 that = (TimedValue2) o;

        if (timestamp != that.timestamp) return false;
        // key must not be null, because equals and hashCode call methods on it.
        return key.equals(that.key);
    }

    @Override
    public int hashCode() {
        int result = key.hashCode();
        // Folds the long's high and low halves together by XOR. For timestamp 2^32 + 5 that gives
        // 5 ^ 1 = 4, which is added to 31 * key.hashCode().
        result = 31 * result + (int) (timestamp ^ (timestamp >>> 32));
        return result;
    }

    @Override
    public String toString() {
        return super.toString();
    }
}
