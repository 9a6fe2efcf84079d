/*
 * Read-only queries about device state, location checks and granted permissions, for an
 * implementing class to answer. isGpsEnabled is the only method with a boxed Boolean result, so a
 * caller must check it for null before unboxing it.
 */
package com.alvotia.core;

import android.location.Location;

import java.util.List;

public interface DeviceCapabilities {
    /**
     * Boxed Boolean, unlike every other query here, so an implementation may return null.
     */
    Boolean isGpsEnabled();

    boolean isScreenOn();

    boolean isNetworkAvailable();

    boolean isInsideGeofence(Location location);

    boolean isLocationTrusted(Location location);

    boolean isAirplaneModeOn();

    boolean isFeatureEnabled();

    boolean isAvailable();

    boolean isWifiAllowed();

    boolean isRetryEnabled();

    List<String> getDeclaredPermissions();

    boolean hasCoarseLocationPermission();

    boolean hasFineLocationPermission();

    boolean hasBackgroundLocationPermission();

    boolean hasActivityRecognitionPermission();

    boolean hasBluetoothConnectPermission();

    boolean hasBluetoothScanPermission();
}
