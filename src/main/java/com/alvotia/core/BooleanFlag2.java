package com.alvotia.core;

/**
 * Marker carrying a single boolean value.
 */
public class BooleanFlag2 implements Marker4 {

    private final boolean value;

    /**
     * Public constructor.
     */
    public BooleanFlag2(boolean value) {
        this.value = value;
    }

    /**
     * Data getter.
     */
    public boolean getValue() {
        return value;
    }

    @Override
    public String toString() {

        return super.toString();
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        BooleanFlag2 that = (BooleanFlag2) o;

        return value == that.value;

    }

    @Override
    public int hashCode() {
        return value ? 1 : 0;
    }
}
