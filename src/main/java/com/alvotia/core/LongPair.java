/*
 * Immutable pair of nullable Long values with value-based equality and hashing.
 */
package com.alvotia.core;

public class LongPair {
    private final Long first;
    private final Long second;

    public LongPair(Long first, Long second) {
        this.first = first;
        this.second = second;
    }

    public Long getSecond() {
        return second;
    }

    public Long getFirst() {
        return first;
    }

    @Override
    public boolean equals(Object that) {
        if (this == that) return true;
        if (that == null || getClass() != that.getClass()) return false;

        LongPair longPair = (LongPair) that;

        // Null-aware comparison: two nulls count as equal, a null and a value do not.
        if (first != null ? !first.equals(longPair.first) : longPair.first != null) return false;
        return second != null ? second.equals(longPair.second) : longPair.second == null;
    }

    @Override
    public int hashCode() {
        int result = first != null ? first.hashCode() : 0;
        // Combines the two hashes with factor 31, using 0 for null: (null, 5L) gives 31 * 0 + 5 =
        // 5.
        result = 31 * result + (second != null ? second.hashCode() : 0);
        return result;
    }

    @Override
    public String toString() {
        // Returns Object's class-and-hash form, not the pair's values.
        return super.toString();
    }
}
