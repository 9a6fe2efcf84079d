/*
 * Wraps one DeviceInfo2 so that holders compare and hash by that payload. Two holders with null
 * payloads are equal and hash to 0.
 */
package com.alvotia.core;

public class PayloadHolder implements Marker4 {
    private DeviceInfo2 payload;

    public PayloadHolder(final DeviceInfo2 payload) {
        this.payload = payload;
    }

    public DeviceInfo2 getPayload() {
        return payload;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        // Requires exactly the same class, so an instance of a subclass never equals a
        // PayloadHolder.
        if (o == null || getClass() != o.getClass()) return false;

        final PayloadHolder that = (PayloadHolder) o;

        return payload != null ? payload.equals(that.payload) : that.payload == null;
    }

    @Override
    public int hashCode() {
        return payload != null ? payload.hashCode() : 0;
    }

    @Override
    public String toString() {
        return super.toString();
    }
}
