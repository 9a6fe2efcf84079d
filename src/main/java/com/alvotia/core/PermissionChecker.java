package com.alvotia.core;

import android.Manifest;
import android.content.Context;
import android.location.Location;
import android.location.LocationManager;
import android.os.PowerManager;

import java.util.List;

public class PermissionChecker extends LimitedModeStore implements DeviceCapabilities {
    // Bit that the environment sets in its flags for a location that comes from a mock provider.
    private static final long MOCK_LOCATION_FLAG = 1L << 2;

    private FeatureFlags featureFlags;
    private LocationTracker2 environment;

    public PermissionChecker(Context context) {
        super(context);
    }

    private PermissionChecker(Builder builder) {
        super(builder.context);
        this.featureFlags = builder.featureFlags;
        this.environment = builder.environment;
    }

    public static boolean isWifiStateEnabled() {
        return ValidationUtils.hasPermission(ContextHolder.getContext(), Manifest.permission.CHANGE_WIFI_STATE);
    }

    public static boolean isWifiStateAccessible() {
        return ValidationUtils.hasPermission(ContextHolder.getContext(), Manifest.permission.ACCESS_WIFI_STATE);
    }

    @Override
    public Boolean isGpsEnabled() {
        return featureFlags.isStored();
    }

    @Override
    public boolean isScreenOn() {
        return hasFineLocationPermission();
    }

    @Override
    public boolean isNetworkAvailable() {
        return ConnectivityChecker.isConnected(ContextHolder.getContext());
    }

    @Override
    public boolean isInsideGeofence(Location location) {
        LocationManager locationManager = (LocationManager) ContextHolder.getContext().getSystemService(Context.LOCATION_SERVICE);
        if (locationManager == null) {
            return false;
        }
        if (ValidationUtils.isSdkAtLeast28()) {
            return locationManager.isLocationEnabled();
        }
        return locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER)
                || locationManager.isProviderEnabled(LocationManager.NETWORK_PROVIDER);
    }

    @Override
    public boolean isLocationTrusted(Location location) {
        Long flags = environment.getLastSeenAt(location);
        return flags != null && (flags & MOCK_LOCATION_FLAG) != 0;
    }

    @Override
    public boolean isAirplaneModeOn() {
        return hasActivityRecognitionPermission();
    }

    @Override
    public boolean isFeatureEnabled() {
        return hasActivityRecognitionPermission();
    }

    @Override
    public boolean isAvailable() {
        return isGpsEnabled();
    }

    @Override
    public boolean isWifiAllowed() {
        return isGpsEnabled();
    }

    @Override
    public boolean isRetryEnabled() {
        if (!ValidationUtils.isSdkAtLeast23()) {
            return false;
        }
        PowerManager powerManager = (PowerManager) ContextHolder.getContext().getSystemService(Context.POWER_SERVICE);
        return powerManager != null && powerManager.isIgnoringBatteryOptimizations(ContextHolder.getContext().getPackageName());
    }

    @Override
    public List<String> getDeclaredPermissions() {
        return featureFlags.getNames();
    }

    @Override
    public boolean hasCoarseLocationPermission() {
        return featureFlags.isVisible();
    }

    @Override
    public boolean hasFineLocationPermission() {
        return featureFlags.isEnabled();
    }

    @Override
    public boolean hasBackgroundLocationPermission() {
        return featureFlags.isCached();
    }

    @Override
    public boolean hasActivityRecognitionPermission() {
        return featureFlags.isValid();
    }

    @Override
    public boolean hasBluetoothConnectPermission() {
        return featureFlags.isRooted();
    }

    @Override
    public boolean hasBluetoothScanPermission() {
        return featureFlags.isPaused();
    }

    public static class Builder {
        private Context context;
        private FeatureFlags featureFlags;
        private LocationTracker2 environment;

        public Builder setContext(Context context) {
            this.context = context;
            return this;
        }

        public Builder setFeatureFlags(FeatureFlags featureFlags) {
            this.featureFlags = featureFlags;
            return this;
        }

        public Builder setEnvironment(LocationTracker2 environment) {
            this.environment = environment;
            return this;
        }

        public PermissionChecker build() {
            return new PermissionChecker(this);
        }
    }
}
