/*
 * Immutable value object for an event. A builder collects a timestamp, name, source, priority and
 * count, and the private constructor copies them into final fields. equals and hashCode compare
 * all five fields with null-safe checks, so equal records hash alike in maps and sets. Two nested
 * source-retention annotations hold string constants for trigger kinds and source kinds.
 */
package com.alvotia.core;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

public class EventRecord3 implements Marker4 {
    private final long timestamp;
    private final String name;
    private final String source;
    private final Integer priority;
    private final Integer count;

    /**
     * The builder's fields are read through static getters. If a setter is never called, timestamp
     * stays 0 and the boxed fields stay null.
     */
    private EventRecord3(Builder builder) {
        name = Builder.getName(builder);
        timestamp = Builder.getTimestamp(builder);
        source = Builder.getSource(builder);
        priority = Builder.getPriority(builder);
        count = Builder.getCount(builder);
    }

    public long getTimestamp() {
        return timestamp;
    }

    public String getName() {
        return name;
    }

    public String getSource() {
        return source;
    }

    public Integer getPriority() {
        return priority;
    }

    public Integer getCount() {
        return count;
    }


    /**
     * Object.toString gives the class name plus the hex of hashCode(). Here that is the
     * field-based hash below, not a list of the fields.
     */
    @Override
    public String toString() {
        return super.toString();
    }

    /**
     * The compiler discards source-retention annotations, but their constants remain usable as
     * plain strings.
     */
    @Retention(RetentionPolicy.SOURCE)
    public @interface TriggerKind {
        String UNKNOWN = "unknown";
        String ALARM = "alarm";
        String GEOFENCE = "geofence";
        String BOOT_COMPLETED = "boot_completed";
        String ACTIVITY_TRANSITION = "activity_transition";
        String PROXIMITY_ALERT = "proximity_alert";
        String RECOVERY_ALARM = "recovery_alarm";
    }

    @Retention(RetentionPolicy.SOURCE)
    public @interface SourceKind {
        String UNKNOWN = "unknown";
        String MEANINGFUL_TIME = "meaningful_time";
        String PREDICTOR = "predictor";
    }

    /**
     * Setters return this for chaining. build can be called repeatedly, and each call yields a new
     * instance from the current values.
     */
    public static class Builder {

        private String name;
        private long timestamp;
        private Integer priority;
        private String source;
        private Integer count;

        public static long getTimestamp(Builder o) {
            return o.timestamp;
        }

        public static String getSource(Builder o) {
            return o.source;
        }

        public static Integer getPriority(Builder o) {
            return o.priority;
        }

        public static String getName(Builder o) {
            return o.name;
        }

        public static Integer getCount(Builder o) {
            return o.count;
        }

        public Builder setTimestamp(long timestamp) {
            this.timestamp = timestamp;
            return this;
        }

        public Builder setName(String name) {
            this.name = name;
            return this;
        }

        public Builder setPriority(Integer priority) {
            this.priority = priority;
            return this;
        }

        public Builder setSource(String source) {
            this.source = source;
            return this;
        }

        public Builder setCount(Integer count) {
            this.count = count;
            return this;
        }

        public EventRecord3 build() {
            return new EventRecord3(this);
        }
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        EventRecord3 that = (EventRecord3) o;

        // timestamp is primitive and is compared with !=. For the other fields, two nulls count as
        // equal.
        if (timestamp != that.timestamp) return false;
        if (name != null ? !name.equals(that.name) : that.name != null) return false;
        if (source != null ? !source.equals(that.source) : that.source != null) return false;
        if (priority != null ? !priority.equals(that.priority) : that.priority != null)
            return false;
        return count != null ? count.equals(that.count) : that.count == null;

    }

    @Override
    public int hashCode() {
        // Starts from name's hash and multiplies by 31 before adding each following field, so the
        // result depends on field order. Every field used in equals is included.
        int result = name != null ? name.hashCode() : 0;
        // Folds the 64-bit timestamp into 32 bits by XORing its high and low halves. Example:
        // 0x100000001 gives 0x100000000, which casts to int 0.
        result = 31 * result + (int) (timestamp ^ (timestamp >>> 32));
        result = 31 * result + (source != null ? source.hashCode() : 0);
        result = 31 * result + (priority != null ? priority.hashCode() : 0);
        result = 31 * result + (count != null ? count.hashCode() : 0);
        return result;
    }
}
