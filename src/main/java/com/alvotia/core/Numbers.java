/*
 * Wraps one double behind several factory names (of, valueOf, number) and getter names (getValue,
 * getWeight) that all reach the same field; the no-argument constructor gives 0.
 */
package com.alvotia.core;

public class Numbers {
    private final double value;

    public Numbers() {
        this(0d);
    }

    public Numbers(double value) {
        this.value = value;
    }

    public static Numbers of(double value) {
        return new Numbers(value);
    }

    public static Numbers valueOf(double value) {
        return of(value);
    }

    public static Numbers number(double value) {
        return of(value);
    }

    public double getValue() {
        return value;
    }

    public double getWeight() {
        return getValue();
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        // Double.compare makes NaN equal to NaN and 0.0 differ from -0.0, which matches the
        // bit-based hashCode below.
        return Double.compare(((Numbers) o).value, value) == 0;
    }

    @Override
    public int hashCode() {
        long temp = Double.doubleToLongBits(value);
        return (int) (temp ^ (temp >>> 32));
    }
}
