/*
 * Wraps one DeviceIdentity as an immutable value whose equality and hash code come entirely from
 * that identity.
 */
package com.alvotia.core;

public class TokenHolder implements Marker4 {
    private final DeviceIdentity value;

    public TokenHolder(DeviceIdentity value) {
        this.value = value;
    }

    public DeviceIdentity getValue() {
        return value;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        TokenHolder that = (TokenHolder) o;

        return value.equals(that.value);
    }

    @Override
    public int hashCode() {
        return value.hashCode();
    }

    @Override
    public String toString() {
        // Returns Object's default form, which does not show the wrapped identity.
        return super.toString();
    }
}
