/*
 * Holds a Boolean that may be absent, so callers can tell false from unknown: getValue reads null
 * as false, and hasValue reports whether a value is present.
 */
package com.alvotia.core;

public class OptionalBoolean {
    private final Boolean value;

    public OptionalBoolean(Boolean value) {
        this.value = value;
    }

    public boolean getValue() {
        return value != null && value;
    }

    public boolean hasValue() {
        return value != null;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        OptionalBoolean that = (OptionalBoolean) o;

        return value != null ? value.equals(that.value) : that.value == null;
    }

    @Override
    public int hashCode() {
        return value != null ? value.hashCode() : 0;
    }

    /**
     * Returns Object's default text (class name and hash), not the held value.
     */
    @Override
    public String toString() {
        return super.toString();
    }
}
