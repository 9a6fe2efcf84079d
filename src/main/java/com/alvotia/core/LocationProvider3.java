/*
 * Declares location access over named providers: checks of whether providers are enabled, the last
 * known location, and listener or PendingIntent update registration with optional minimum time,
 * minimum distance and looper.
 */
package com.alvotia.core;

import android.app.PendingIntent;
import android.location.Location;
import android.location.LocationListener;
import android.os.Looper;

public interface LocationProvider3 {
    Location getLastKnownLocation(String provider);

    boolean isGpsEnabled();

    boolean isNetworkEnabled();

    boolean isProviderEnabled(String provider);

    void removeLocationUpdates(LocationListener listener);

    void requestLocationUpdates(String provider, long minTimeMs, float minDistance, LocationListener listener, Looper looper);

    boolean requestIntentUpdates(String provider, PendingIntent pendingIntent);

    boolean requestProviderUpdates(String provider, LocationListener listener, Looper looper);
}
