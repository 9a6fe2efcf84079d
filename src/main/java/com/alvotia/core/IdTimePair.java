/*
 * An immutable pair of an int kind and a long stamp, with value equality on both fields.
 */
package com.alvotia.core;

public class IdTimePair {
    private final int kind;
    private final long stamp;

    public IdTimePair(int kind, long stamp) {
        this.kind = kind;
        this.stamp = stamp;
    }

    public long getStamp() {
        return stamp;
    }

    public int getKind() {
        return kind;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (o == null || getClass() != o.getClass()) {
            return false;
        }

        IdTimePair that = (IdTimePair) o;

        if (kind != that.kind) {
            return false;
        }
        return stamp == that.stamp;
    }

    @Override
    public int hashCode() {
        int result = kind;
        // Folds the long into an int by XOR of its high and low 32 bits; e.g. stamp 1L << 32 gives
        // 1, so the result is 31 * kind + 1.
        result = 31 * result + (int) (stamp ^ (stamp >>> 32));
        return result;
    }

    @Override
    public String toString() {
        return super.toString();
    }
}
