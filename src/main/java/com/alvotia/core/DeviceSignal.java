/*
 * Value object holding a signal's timestamp, label, enabled flag, GeoPointData source, name and
 * value. It can only be created through its nested Builder because the constructor is private. The
 * constructor copies each builder field through the Builder's static accessors. Equality and
 * hashing cover all six fields with null-safe comparisons, so two signals built from the same
 * inputs compare equal. No setters exist, so a built signal keeps its values.
 */
package com.alvotia.core;

public class DeviceSignal implements Marker4 {

    private Long timestamp;
    private String label;
    private Boolean enabled;
    private GeoPointData source;
    private String name;
    private String value;

    private DeviceSignal(final Builder builder) {
        this.timestamp = Builder.timestampOf(builder);
        this.label = Builder.labelOf(builder);
        this.enabled = Builder.enabledOf(builder);
        this.source = Builder.sourceOf(builder);
        this.name = Builder.nameOf(builder);
        this.value = Builder.valueOf(builder);
    }

    public String getValue() {
        return value;
    }

    /**
     * Returns the boxed value, which is null when enabled was never set on the builder.
     */
    public Boolean isEnabled() {
        return enabled;
    }

    public String getLabel() {
        return label;
    }

    @Override
    public boolean equals(final Object other) {
        if (this == other) {
            return true;
        }
        if (other == null || getClass() != other.getClass()) {
            return false;
        }

        final DeviceSignal that = (DeviceSignal) other;

        // Each field check treats two nulls as equal and a null against a non-null as unequal; the
        // first mismatch returns false.
        if (this.timestamp != null ? !this.timestamp.equals(that.timestamp) : that.timestamp != null) {
            return false;
        }
        if (this.label != null ? !this.label.equals(that.label) : that.label != null) {
            return false;
        }
        if (this.enabled != null ? !this.enabled.equals(that.enabled) : that.enabled != null) {
            return false;
        }
        if (this.source != null ? !this.source.equals(that.source) : that.source != null) {
            return false;
        }
        if (this.name != null ? !this.name.equals(that.name) : that.name != null) {
            return false;
        }
        return this.value != null ? this.value.equals(that.value) : that.value == null;
    }

    @Override
    public int hashCode() {
        // Combines the fields in declaration order with multiplier 31, with nulls counting as 0.
        // With only value set to "a", every earlier step stays 0 and the result is "a".hashCode(),
        // which is 97.
        int result = this.timestamp != null ? this.timestamp.hashCode() : 0;
        result = 31 * result + (this.label != null ? this.label.hashCode() : 0);
        result = 31 * result + (this.enabled != null ? this.enabled.hashCode() : 0);
        result = 31 * result + (this.source != null ? this.source.hashCode() : 0);
        result = 31 * result + (this.name != null ? this.name.hashCode() : 0);
        result = 31 * result + (this.value != null ? this.value.hashCode() : 0);

        return result;
    }

    public GeoPointData getSource() {
        return source;
    }

    public Long getTimestamp() {
        return timestamp;
    }

    public String getName() {
        return name;
    }

    /**
     * Every field starts null, so unset properties stay null in the built signal. Each build call
     * creates a new signal from the builder's current fields, so one builder can produce several
     * signals.
     */
    public static class Builder {

        private Long timestamp;
        private String label;
        private Boolean enabled;
        private String value;
        private GeoPointData source;
        private String name;

        /**
         * These static accessors are how the private DeviceSignal constructor reads the builder's
         * fields.
         */
        public static String labelOf(Builder r) {
            return r.label;
        }

        public static Long timestampOf(Builder r) {
            return r.timestamp;
        }

        public static Boolean enabledOf(Builder r) {
            return r.enabled;
        }

        public static GeoPointData sourceOf(Builder r) {
            return r.source;
        }

        public static String valueOf(Builder r) {
            return r.value;
        }

        public static String nameOf(Builder r) {
            return r.name;
        }

        public Builder label(String label) {
            this.label = label;
            return this;
        }

        public Builder timestamp(Long startTime) {
            this.timestamp = startTime;
            return this;
        }

        public Builder enabled(Boolean active) {
            this.enabled = active;
            return this;
        }

        public Builder source(GeoPointData source) {
            this.source = source;
            return this;
        }

        public Builder value(String value) {
            this.value = value;
            return this;
        }

        public Builder name(String name) {
            this.name = name;
            return this;
        }

        public DeviceSignal build() {
            return new DeviceSignal(this);
        }
    }
}
