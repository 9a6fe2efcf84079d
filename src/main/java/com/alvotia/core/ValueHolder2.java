/*
 * Wraps one Holder of TimedValue2 and gives it value equality: two wrappers are equal when their
 * holders are equal or both null, and hashCode follows the same rule.
 */
package com.alvotia.core;

public class ValueHolder2 implements Marker4 {
    private Holder<TimedValue2> value;

    public Holder<TimedValue2> getValue() {
        return value;
    }

    public ValueHolder2(Holder<TimedValue2> value) {
        this.value = value;
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) return true;
        if (other == null || getClass() != other.getClass()) return false;

        ValueHolder2 that = (ValueHolder2) other;

        // Delegates to Holder.equals, so equality depends entirely on how Holder defines it.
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
