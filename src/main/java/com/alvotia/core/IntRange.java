/*
 * Models an integer range that includes both ends, with value equality, so two ranges with the
 * same bounds compare and hash alike.
 */
package com.alvotia.core;

public class IntRange {
    private int min;
    private int max;

    public IntRange(int min, int max) {
        this.min = min;
        this.max = max;
    }

    public int getMin() {
        return min;
    }

    public int getMax() {
        return max;
    }

    /**
     * Both ends count as inside. If min is greater than max, no value matches.
     */
    public boolean contains(int value) {
        return (value >= min && value <= max);
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        IntRange intRange = (IntRange) o;

        if (min != intRange.min) return false;
        return max == intRange.max;

    }

    @Override
    public int hashCode() {
        // Combines both bounds with the usual multiplier of 31. For example, min 1 and max 2 give
        // 31*1+2 = 33.
        int result = min;
        result = 31 * result + max;
        return result;
    }

    @Override
    public String toString() {
        return super.toString();
    }

    public static IntRange of(int min, int max) {
        return new IntRange(min, max);
    }
}
