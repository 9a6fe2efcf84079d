package com.alvotia.core;

/**
 * Class that matches equality only by value.
 */
public class ValueKey implements Marker4 {

    private String value;

    public ValueKey(String value) {
        this.value = value;
    }

    public String getValue() {
        return value;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        ValueKey valueKey = (ValueKey) o;

        return value != null ? value.equals(valueKey.value) : valueKey.value == null;
    }

    @Override
    public int hashCode() {
        return value != null ? value.hashCode() : 0;
    }
}
