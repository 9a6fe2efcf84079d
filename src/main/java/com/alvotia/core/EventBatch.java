/*
 * Immutable batch of WifiScanSnapshot entries with a timestamp, optional WifiConnectionInfo
 * metadata and an optional urgent flag, assembled through the nested Builder. build runs
 * ValidationUtils.requireNonNull on the events and ValidationUtils.requirePositive on the
 * timestamp before calling the private constructor. The constructor takes the builder's references
 * as they are. Equality and hashing cover all four fields, and a null metadata or urgent value
 * matches only null.
 */
package com.alvotia.core;

import java.util.Collection;

public class EventBatch implements Marker4 {

    /**
     * Holds the same collection reference that was given to the builder. Later changes to that
     * collection therefore show through getEvents and affect equals and hashCode.
     */
    private final Collection<WifiScanSnapshot> events;

    private final long timestamp;

    private final WifiConnectionInfo metadata;

    /**
     * Boxed, so it can be null as well as true or false; equals and hashCode handle the null case.
     */
    private final Boolean urgent;

    public Boolean getUrgent() {
        return urgent;
    }

    public WifiConnectionInfo getMetadata() {
        return metadata;
    }

    public Collection<WifiScanSnapshot> getEvents() {
        return events;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        EventBatch that = (EventBatch) o;
        if (timestamp != that.timestamp) return false;
        if (!events.equals(that.events)) return false;
        if (metadata != null ? !metadata.equals(that.metadata) : that.metadata != null)
            return false;
        return urgent != null ? urgent.equals(that.urgent) : that.urgent == null;
    }

    @Override
    public int hashCode() {
        int result = events.hashCode();
        // Folds the 64-bit timestamp into 32 bits by XORing its halves. For example, 0x100000001
        // XOR 1 is 0x100000000, which casts to the int 0.
        result = 31 * result + (int) (timestamp ^ (timestamp >>> 32));
        result = 31 * result + (metadata != null ? metadata.hashCode() : 0);
        result = 31 * result + (urgent != null ? urgent.hashCode() : 0);
        return result;
    }

    public long getTimestamp() {
        return timestamp;
    }

    @Override
    public String toString() {
        return super.toString();
    }

    private EventBatch(EventBatch.Builder builder) {
        events = builder.events;
        timestamp = builder.timestamp;
        metadata = builder.metadata;
        urgent = builder.urgent;
    }

    public static class Builder {

        private Collection<WifiScanSnapshot> events;

        private long timestamp;

        private WifiConnectionInfo metadata;

        private Boolean urgent;

        public Builder() {
        }

        public Builder setEvents(Collection<WifiScanSnapshot> events) {
            this.events = events;
            return this;
        }

        public Builder setTimestamp(long timestamp) {
            this.timestamp = timestamp;
            return this;
        }

        public Builder setMetadata(WifiConnectionInfo metadata) {
            this.metadata = metadata;
            return this;
        }

        public Builder setUrgent(Boolean urgent) {
            this.urgent = urgent;
            return this;
        }

        public EventBatch build() {
            // Validation happens here rather than in the setters, so a builder may hold null
            // events or a zero timestamp until build is called.
            ValidationUtils.requireNonNull(events);
            ValidationUtils.requirePositive(timestamp);
            return new EventBatch(this);
        }

        public static long timestampOf(EventBatch.Builder instance) {
            return instance.timestamp;
        }

        /**
         * Returns the raw Collection type, so callers lose the WifiScanSnapshot element type.
         */
        public static Collection eventsOf(EventBatch.Builder instance) {
            return instance.events;
        }

        public static WifiConnectionInfo metadataOf(EventBatch.Builder instance) {
            return instance.metadata;
        }

        public static Boolean urgentOf(EventBatch.Builder instance) {
            return instance.urgent;
        }
    }
}
