package com.alvotia.core;

import android.location.Location;

public class GeoUtils {

    /**
     * Returns distance in meters between two WGS84 coordinates.
     */
    public static float distanceMeters(double lat1, double lng1, double lat2, double lng2) {
        float[] result = new float[1];
        Location.distanceBetween(lat1, lng1, lat2, lng2, result);
        return result[0];
    }

    public static boolean isValidCoordinate(double latitude, double longitude) {
        return !(latitude < -90 || latitude > 90) && !(longitude < -180 || longitude > 180);
    }

}
