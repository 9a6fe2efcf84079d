package com.alvotia.core;

import android.location.Location;

/**
 * Remembers the last location taken in, so the same fix delivered again is filtered out.
 */
public class LocationFilter {

    private Location lastLocation;

    /**
     * A location is filtered when it repeats the last recorded one: same time and coordinates.
     */
    public synchronized boolean isFiltered(Location location) {
        return location != null && lastLocation != null
                && location.getTime() == lastLocation.getTime()
                && location.getLatitude() == lastLocation.getLatitude()
                && location.getLongitude() == lastLocation.getLongitude();
    }

    public synchronized void record(Location location) {
        this.lastLocation = location;
    }
}
