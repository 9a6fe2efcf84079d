/*
 * Wraps a Holder<SensorBatch>, with equality and hashing delegated to the wrapped value and null
 * allowed.
 */
package com.alvotia.core;

public class ValueHolder implements Marker4 {
    private ValueHolder(Holder<SensorBatch> value) {
        this.value = value;
    }
    private Holder<SensorBatch> value;

    /**
     * The constructor is private, so this factory is the only way to create an instance, and a
     * null argument is accepted.
     */
    public static ValueHolder of(Holder<SensorBatch> value) {
        return new ValueHolder(value);
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        ValueHolder holder = (ValueHolder) o;

        return value != null ? value.equals(holder.value) : holder.value == null;

    }

    @Override
    public int hashCode() {
        // A null value hashes to 0, which matches equals treating two null values as equal.
        return value != null ? value.hashCode() : 0;
    }

    public Holder<SensorBatch> getValue() {
        return value;
    }

}
