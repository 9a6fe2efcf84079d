/*
 * Wraps Android's LocationManager so each location request first passes a per-provider check built
 * from DeviceCapabilities, and any thrown error goes to an ErrorReporter instead of propagating.
 * The Builder supplies a Context, the capabilities and the reporter; construction passes the
 * context to ContextHolder.init and looks up the location system service. isProviderEnabled is the
 * shared check used by the request, last-known and network methods. Methods that return a value
 * give false or null when the check fails or an error is caught.
 */
package com.alvotia.core;

import android.app.PendingIntent;
import android.content.Context;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Looper;

import java.util.Collections;
import java.util.List;

public class LocationHelper2 implements LocationProvider3 {
    private final LocationManager locationManager;

    private final ErrorReporter logger;

    private final DeviceCapabilities settings;

    private static final String TAG = LogTags.formatTag(LocationHelper2.class);

    /**
     * Single-element list used in isProviderEnabled to choose the screen-on rule for the GPS
     * provider.
     */
    private static final List<String> GPS_PROVIDERS = Collections.singletonList(LocationManager.GPS_PROVIDER);

    private LocationHelper2(Builder builder) {
        ContextHolder.init(Builder.getContext(builder));
        // getSystemService may return null, so every use of locationManager below is preceded by a
        // null test.
        locationManager = (LocationManager) Builder.getContext(builder).getSystemService(Context.LOCATION_SERVICE);
        settings = Builder.getSettings(builder);
        logger = Builder.getLogger(builder);
    }

    @Override
    public boolean isGpsEnabled() {
        // True whenever the location service was obtained; no provider state is consulted.
        return locationManager != null;
    }

    @Override
    public boolean isProviderEnabled(String provider) {
        // Tested before the null check, so the passive provider can report enabled even when no
        // LocationManager exists.
        if (LocationManager.PASSIVE_PROVIDER.equals(provider)) {
            return settings.isScreenOn();
        }
        // GPS needs the screen on and the manager's flag; any other provider needs the capability
        // GPS flag and the manager's flag, so with the screen off "gps" is disabled while
        // "network" still follows isGpsEnabled().
        return locationManager == null ? false : GPS_PROVIDERS.contains(provider)
                ? settings.isScreenOn() && locationManager.isProviderEnabled(provider)
                : settings.isGpsEnabled() && locationManager.isProviderEnabled(provider);
    }

    @Override
    public boolean requestProviderUpdates(String provider, LocationListener locationListener, Looper looper) {
        try {
            if (locationManager != null && isProviderEnabled(provider)) {
                // Asks for a single fix delivered to the listener on the given looper; true means
                // the request was registered, not that a fix arrived.
                locationManager.requestSingleUpdate(provider, locationListener, looper);
                return true;
            }
        } catch (Throwable ex) {
            // Any failure, such as a SecurityException from missing location permission, is
            // reported and the method then returns false.
            logger.reportError(TAG, ex, SdkFacade.ERROR_SOURCE, false);
        }
        return false;
    }

    @Override
    public boolean requestIntentUpdates(String provider, PendingIntent pendingIntent) {
        try {
            if (locationManager != null && isProviderEnabled(provider)) {
                // Same as requestProviderUpdates except the single fix is delivered through the
                // PendingIntent.
                locationManager.requestSingleUpdate(provider, pendingIntent);
                return true;
            }
        } catch (Throwable ex) {
            logger.reportError(TAG, ex, SdkFacade.ERROR_SOURCE, false);
        }
        return false;
    }

    @Override
    public void requestLocationUpdates(String provider, long minTime, float minDistance, LocationListener listener, Looper looper) {
        try {
            if (locationManager != null && isProviderEnabled(provider)) {
                // Unlike the single-update methods, this gives the caller no sign of whether the
                // request was registered.
                locationManager.requestLocationUpdates(provider, minTime, minDistance, listener, looper);
            }
        } catch (Throwable ex) {
            logger.reportError(TAG, ex, SdkFacade.ERROR_SOURCE, false);
        }
    }

    @Override
    public void removeLocationUpdates(LocationListener listener) {
        try {
            // Gated on the capability GPS flag alone; when it is false the call is skipped and the
            // listener stays registered.
            if (locationManager != null && settings.isGpsEnabled()) {
                locationManager.removeUpdates(listener);
            }
        } catch (Throwable ex) {
            logger.reportError(TAG, ex, SdkFacade.ERROR_SOURCE, false);
        }
    }

    @Override
    public Location getLastKnownLocation(String provider) {
        // The provider check runs outside the try, so only the LocationManager call's errors are
        // caught; a disabled provider returns null just like a failure.
        if (locationManager != null && isProviderEnabled(provider)) {
            try {
                return locationManager.getLastKnownLocation(provider);
            } catch (Throwable ex) {
                logger.reportError(TAG, ex, SdkFacade.ERROR_SOURCE, false);
            }
        }
        return null;
    }

    @Override
    public boolean isNetworkEnabled() {
        // True if either GPS or network passes isProviderEnabled, so GPS alone is enough.
        return locationManager != null && (isProviderEnabled(LocationManager.GPS_PROVIDER)
                || isProviderEnabled(LocationManager.NETWORK_PROVIDER));
    }

    /**
     * build fails if no context was set, because the constructor calls getSystemService on it; the
     * settings and logger are stored as given.
     */
    public static class Builder {
        private Context context;

        private DeviceCapabilities settings;

        private ErrorReporter logger;

        public static DeviceCapabilities getSettings(Builder builder) {
            return builder.settings;
        }

        public static Context getContext(Builder builder) {
            return builder.context;
        }

        public static ErrorReporter getLogger(Builder builder) {
            return builder.logger;
        }

        public Builder setContext(Context context) {
            this.context = context;
            return this;
        }

        public Builder setSettings(DeviceCapabilities settings) {
            this.settings = settings;
            return this;
        }

        public Builder setLogger(ErrorReporter logger) {
            this.logger = logger;
            return this;
        }

        public LocationHelper2 build() {
            return new LocationHelper2(this);
        }
    }
}
