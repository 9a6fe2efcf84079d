/*
 * Pairs a Callback with two caller-supplied long times; it sets no unit, checks no order between
 * them and never compares them with the clock.
 */
package com.alvotia.core;

public class TimedValue3 {
    private final Callback value;
    private final long createdAt;
    private final long expiresAt;

    public TimedValue3(Callback value, long createdAt, long expiresAt) {
        this.value = value;
        this.createdAt = createdAt;
        this.expiresAt = expiresAt;
    }

    public Callback getValue() {
        return value;
    }

    public long getCreatedAt() {
        return createdAt;
    }

    public long getExpiresAt() {
        return expiresAt;
    }
}
