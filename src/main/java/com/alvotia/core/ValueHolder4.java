/*
 * Wraps one Measurement that is set only by the constructor. Equality and hash depend on that
 * value alone, with null handled: two holders of null are equal and hash to 0.
 */
package com.alvotia.core;

public class ValueHolder4 implements Marker4 {

    private Measurement value;

    public ValueHolder4(Measurement value) {
        this.value = value;
    }

    public Measurement getValue() {
        return value;
    }

    @Override
    public boolean equals(final Object o) {
        if (this == o) {
            return true;
        }
        if (o == null || getClass() != o.getClass()) {
            return false;
        }

        final ValueHolder4 that = (ValueHolder4) o;

        return value != null ? value.equals(that.value) : that.value == null;
    }

    @Override
    public int hashCode() {
        return value != null ? value.hashCode() : 0;
    }

    @Override
    public String toString() {
        return super.toString();
    }
}
