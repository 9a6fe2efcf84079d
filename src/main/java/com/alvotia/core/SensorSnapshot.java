/*
 * Immutable pairing of a collection of profile snapshots with a timestamp. Equality needs the same
 * timestamp and equal collections, and collection equality follows the collection's own equals,
 * for example order matters for lists but not for sets.
 */
package com.alvotia.core;

import java.util.Collection;

public class SensorSnapshot {
    private final Collection<ProfileSnapshot> profiles;

    private final long timestamp;

    /**
     * Stores the given collection reference as it is, so later changes to that collection show
     * through getProfiles.
     */
    public SensorSnapshot(Collection<ProfileSnapshot> profiles, long timestamp) {
        this.profiles = profiles;
        this.timestamp = timestamp;
    }

    public long getTimestamp() {
        return timestamp;
    }

    public Collection<ProfileSnapshot> getProfiles() {
        return profiles;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        SensorSnapshot that = (SensorSnapshot) o;

        if (timestamp != that.timestamp) return false;

        // A null collection equals only another null collection.
        return profiles != null ? profiles.equals(that.profiles) : that.profiles == null;
    }

    @Override
    public int hashCode() {
        int result = profiles != null ? profiles.hashCode() : 0;
        result = 31 * result + (int) (timestamp ^ (timestamp >>> 32));
        return result;
    }
}
