/*
 * Predicts a geofence radius from two device snapshots. It estimates speed from the locations in
 * their wifi info, multiplies that speed by a configurable time window, and takes the larger of
 * that distance and the latest fix's own accuracy. The result is clamped to configurable bounds,
 * which default to 500 and 4000. It is returned in a PredictedGeofenceEvent together with any
 * motion figures computed.
 */
package com.alvotia.core;

import android.location.Location;

import java.util.concurrent.TimeUnit;

public class LocationAccuracy {

    private final SettingsReader config;

    private static final double minAccuracy = 500;

    private static final double maxAccuracy = 4000;

    private static final long maxAgeMillis = TimeUnit.MINUTES.toMillis(5);

    public LocationAccuracy(SettingsReader config) {
        this.config = config;
    }

    /**
     * subtrahend supplies the later fix and must be non-null. minuend is the earlier snapshot and
     * may be null; in that case no motion is computed, the radius starts at 0 and the clamp raises
     * it to the lower bound.
     */
    public PredictedGeofenceEvent computeAccuracy(
            DeviceIdentity minuend,
            DeviceIdentity subtrahend) {
        LocationFix subWifi = null, minWifi = subtrahend.getWifiInfo();
        double predictedAccuracy = 0.0;
        double predictedWifiAccuracy = minWifi != null && minWifi.getLocation() != null ? minWifi.getLocation().getAccuracy() : 0.0;
        PredictedGeofenceEvent.PredictedGeofenceEventBuilder builder = new PredictedGeofenceEvent.PredictedGeofenceEventBuilder();

        if (minuend != null) {
            LocationHolder start, end;
            PredictedGeofenceEvent deviceMotion;

            subWifi = minuend.getWifiInfo();
            start = subWifi != null ? subWifi.getLocation() : null;
            end = minWifi != null ? minWifi.getLocation() : null;
            deviceMotion = computeMotion(start, end);
            builder = new PredictedGeofenceEvent.PredictedGeofenceEventBuilder(deviceMotion);
            // Velocity is in meters per millisecond. With the default window of 5 minutes (300000
            // ms), a speed of 0.002 m/ms (2 m/s) predicts 600 m. If the later fix reports 800 m
            // accuracy, 800 is used instead.
            predictedAccuracy = Math.max(
                    deviceMotion.getAverageVelocity() * config.getLong(
                            SettingKeys.constant145, maxAgeMillis),
                    predictedWifiAccuracy);
        }
        // Clamp between the configured lower and upper bounds
        predictedAccuracy = Math.min(
                config.getDouble(SettingKeys.constant147,
                        maxAccuracy),
                Math.max(config.getDouble(SettingKeys.constant146,
                        minAccuracy), predictedAccuracy));

        // With the default bounds, 600 stays 600, 100 becomes 500 and 9000 becomes 4000. If a
        // configured lower bound exceeds the upper bound, the upper bound wins because the min is
        // applied last.
        return builder.setGeofenceRadius(predictedAccuracy).build();
    }

    private PredictedGeofenceEvent computeMotion(LocationHolder start, LocationHolder end) {
        PredictedGeofenceEvent.PredictedGeofenceEventBuilder builder = new PredictedGeofenceEvent.PredictedGeofenceEventBuilder();

        if (start != null && end != null) {
            double distance;
            long timeDelta;
            Location first = LocationHolder.toLocation(start),
                    second = LocationHolder.toLocation(end);

            // Motion is filled in only when both fixes exist and the second is strictly later.
            // Equal or reversed timestamps keep the builder's defaults and avoid dividing by zero.
            timeDelta = second.getTime() - first.getTime();
            if (timeDelta > 0) {
                distance = second.distanceTo(first);
                builder.setMovementDuration(timeDelta).setDistance(
                        distance).setAverageVelocity(
                        (distance / timeDelta));
            }
        }
        return builder.build();
    }
}
