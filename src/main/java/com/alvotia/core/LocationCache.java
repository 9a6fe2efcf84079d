/*
 * A single-entry cache that holds one address and the coordinates it was stored for; each put
 * replaces both. getIfNear returns the address only when the query point is strictly less than 10
 * meters from those coordinates. Both methods are synchronized, so a read never pairs the address
 * from one put with the coordinates from another.
 */
package com.alvotia.core;

import android.location.Location;

/**
 * <p>
 * Address cache with maximum allowed range of 10 meters.
 * </p>
 */
public final class LocationCache {
    private static final int MAX_DISTANCE_METERS = 10;
    private ProfileRecord cachedAddress;
    private double latitude;
    private double longitude;

    public synchronized ProfileRecord getIfNear(double latitude, double longitude) {
        ProfileRecord address = null;

        if (null != cachedAddress) {
            float distance[] = new float[3];

            // Location.distanceBetween writes the distance in meters to element 0 and bearings to
            // elements 1 and 2.
            Location.distanceBetween(latitude, longitude, this.latitude, this.longitude, distance);

            if (distance[0] < MAX_DISTANCE_METERS) {
                address = cachedAddress;
            }
        }

        return address;
    }

    public synchronized void put(ProfileRecord address, double latitude, double longitude) {
        cachedAddress = address;
        this.latitude = latitude;
        this.longitude = longitude;
    }
}
