/*
 * Immutable value holding a single boolean, compared by that boolean alone; true hashes to 1 and
 * false to 0, so equal flags always hash alike.
 */
package com.alvotia.core;

public class BooleanFlag implements Marker4 {

    private final boolean enabled;

    public BooleanFlag(boolean enabled) {
        this.enabled = enabled;
    }

    public boolean getEnabled() {
        return enabled;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        BooleanFlag that = (BooleanFlag) o;
        return enabled == that.enabled;
    }

    @Override
    public int hashCode() {
        return enabled ? 1 : 0;
    }

    @Override
    public String toString() {
        // Returns Object's class-name-and-hash form, not the flag value.
        return super.toString();
    }
}
