package com.alvotia.core;

import android.location.Location;

/**
 * <p>
 * Location tracking operations.
 * </p>
 *
 */
public interface LocationTracker2 {

    /**
     * <p>
     * Tracks a location.
     * </p>
     *
     * @param visit    Location to be tracked.
     * @param mocked   If the location is mocked.
     */
    TimedValue track(Location visit, boolean mocked);

    /**
     * Sets control to enable tracking or not.
     *
     * @param tracking tracking flag.
     */
    TimedValue setTracking(boolean tracking);

    /**
     * @return Last seen timestamp or {@code null}.
     */
    Long getLastSeen();

    /**
     * @param location Location to be checked.
     * @return Last seen timestamp or {@code null}.
     */
    Long getLastSeenAt(Location location);
}
