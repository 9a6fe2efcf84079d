/*
 * Wraps a Holder of PayloadBatch and can be created only through of. equals and hashCode delegate
 * to the held value, and two wrappers around null are equal.
 */
package com.alvotia.core;

public class ValueWrapper implements Marker4 {
    private final Holder<PayloadBatch> value;

    private ValueWrapper(Holder<PayloadBatch> value) {
        this.value = value;
    }

    public static ValueWrapper of(Holder<PayloadBatch> value) {
        return new ValueWrapper(value);
    }

    public Holder<PayloadBatch> getValue() {
        return value;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        // Comparing classes with getClass means an instance of a subclass never equals a plain
        // wrapper.
        if (o == null || getClass() != o.getClass()) return false;
        ValueWrapper that = (ValueWrapper) o;
        return value != null ? value.equals(that.value) : that.value == null;
    }

    @Override
    public int hashCode() {
        return value != null ? value.hashCode() : 0;
    }
}
