/*
 * An immutable pair of provider flags with value equality.
 */
package com.alvotia.core;

/**
 * Whether the GPS and network location providers are on.
 */
public class FlagPayload {
    private final boolean gpsEnabled;
    private final boolean networkEnabled;

    public FlagPayload(boolean gpsEnabled, boolean networkEnabled) {
        this.gpsEnabled = gpsEnabled;
        this.networkEnabled = networkEnabled;
    }

    public boolean isGpsEnabled() {
        return gpsEnabled;
    }

    public boolean isNetworkEnabled() {
        return networkEnabled;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        // Uses instanceof, so a subclass instance can compare equal to a FlagPayload.
        if (!(o instanceof FlagPayload)) return false;
        FlagPayload other = (FlagPayload) o;
        return gpsEnabled == other.gpsEnabled && networkEnabled == other.networkEnabled;
    }

    @Override
    public int hashCode() {
        // Packs the two flags into two bits, giving 0 to 3. Example: GPS on and network off gives
        // 2. Every distinct pair gets a distinct hash.
        return (gpsEnabled ? 2 : 0) + (networkEnabled ? 1 : 0);
    }
}
