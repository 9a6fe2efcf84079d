/*
 * Wraps a single nullable string and compares by that string alone.
 */
package com.alvotia.core;

public class TextValue implements Marker4 {
    private String value;

    public String getValue() {
        return value;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        TextValue textValue = (TextValue) o;

        // Two instances with null values are equal, and this stays consistent with hashCode, which
        // returns 0 for null.
        return value != null ? value.equals(textValue.value) : textValue.value == null;
    }

    @Override
    public int hashCode() {
        return value != null ? value.hashCode() : 0;
    }

    /**
     * Uses Object's default text, class name plus hash, so the wrapped value is not printed.
     */
    @Override
    public String toString() {
        return super.toString();
    }

    public TextValue() {}

    public TextValue(String value) {
        this.value = value;
    }
}
