/*
 * Wraps a ScanConfig; equals and hashCode delegate to it, and two wrappers around null are equal,
 * so lookups depend on ScanConfig's own equality.
 */
package com.alvotia.core;

public class ValueWrapper2 implements Marker4 {
    private final ScanConfig value;

    public ValueWrapper2(ScanConfig value) {
        this.value = value;
    }

    public ScanConfig getValue() {
        return value;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        ValueWrapper2 that = (ValueWrapper2) o;
        return value != null ? value.equals(that.value) : that.value == null;
    }

    @Override
    public int hashCode() {
        return value != null ? value.hashCode() : 0;
    }
}
