/*
 * Compares the getExpiresAt times of two DeviceIdentity values and returns a version 3
 * ScoreSample. The sample carries the stationary flag, a matching 1.0 or 0.0 profile, the gap in
 * seconds as retries, and the second identity's install id as session id.
 */
package com.alvotia.core;

/**
 * Counts as stationary when the second identity was taken at least the window (in seconds)
 * after the first.
 */
public class StationaryFilter implements DeviceIdentityResolver {

    private final int windowSeconds;

    public StationaryFilter(final int windowSeconds) {
        this.windowSeconds = windowSeconds;
    }

    @Override
    public ScoreSample resolve(final DeviceIdentity first, final DeviceIdentity second) {
        // If either identity is missing, a version 3 sample from ScoreSample.ofVersion comes back,
        // and none of the other fields are set by this method.
        if ((first == null) || (second == null)) {
            return ScoreSample.ofVersion(3);
        }

        // The millisecond difference is divided by 1000 and truncated toward zero. With a window
        // of 60, a gap of 59,999 ms gives 59 and is not stationary, while 60,000 ms gives 60 and
        // is. A second identity more than a second earlier gives a negative gap.
        final long gapSeconds = (second.getExpiresAt() - first.getExpiresAt()) / 1000L;
        final boolean stationary = gapSeconds >= windowSeconds;

        // The gap is cast from long to int for setRetries, so a gap beyond the int range would
        // wrap around.
        return new ScoreSample.Builder()
            .setVersion(3)
            .setEnabled(stationary)
            .setProfile(Numbers.valueOf(stationary ? 1.0d : 0.0d))
            .setRetries((int) gapSeconds)
            .setSessionId(second.getInstallId())
            .build();
    }
}
