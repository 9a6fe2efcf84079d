/*
 * Holds a LocationHolder together with a verified flag, a nullable tracking flag, a DeviceInfo2
 * and a ProfileRecord, all in final fields. Instances can only be made through the nested Builder,
 * because the constructor is private. Several getters and setters are alternative names that
 * delegate to one another, so each field has one store and several entry points. toBuilder copies
 * all five fields back into a fresh Builder. A caller can then change one value and build a new
 * instance while the original stays as it was.
 */
package com.alvotia.core;

public class LocationFix {
    public LocationHolder getLocation() {
        return location;
    }

    public LocationHolder getLocationHolder() {
        return getLocation();
    }

    public LocationHolder getGeo() {
        return getLocation();
    }

    /**
     * Reads the timestamp from the held location, so this throws NullPointerException when the
     * instance was built without a location.
     */
    public long getTimestamp() {
        return location.getTimestamp();
    }

    /**
     * Boxes the primitive flag, so unlike getTracking this never returns null; isEnabled reads the
     * same field.
     */
    public Boolean getVerified() {
        return verified;
    }

    public boolean isEnabled() {
        return verified;
    }

    /**
     * Returns null when the builder never set the value; getActive returns this same field.
     */
    public Boolean getTracking() {
        return tracking;
    }

    public Boolean getActive() {
        return getTracking();
    }

    public DeviceInfo2 getDeviceInfo() {
        return deviceInfo;
    }

    public Builder toBuilder() {
        return new Builder().setLocation(location).setEnabled(verified).setActive(tracking)
                .setDeviceInfo(deviceInfo).setResult(result);
    }

    /**
     * Fields start at Java defaults: location, tracking, deviceInfo and result are null and
     * verified is false. build passes them on without any checks.
     */
    public static class Builder {
        private LocationHolder location;
        private boolean verified;
        private Boolean tracking;
        private DeviceInfo2 deviceInfo;
        private ProfileRecord result;

        public Builder setLocation(LocationHolder location) {
            this.location = location;
            return this;
        }

        public Builder setPayload(LocationHolder payload) {
            return setLocation(payload);
        }

        public Builder setEnabled(boolean verified) {
            this.verified = verified;
            return this;
        }

        public Builder setFlagB(boolean flagB) {
            return setEnabled(flagB);
        }

        public Builder setActive(Boolean tracking) {
            this.tracking = tracking;
            return this;
        }

        /**
         * Boxes the primitive argument, so this route can never set tracking to null, whereas
         * setActive can.
         */
        public Builder setFlagC(boolean flagC) {
            return setActive(flagC);
        }

        public Builder setDeviceInfo(DeviceInfo2 deviceInfo) {
            this.deviceInfo = deviceInfo;
            return this;
        }

        public Builder setResult(ProfileRecord result) {
            this.result = result;
            return this;
        }

        public LocationFix build() {
            return new LocationFix(this);
        }
    }

    /**
     * Equality compares only location, verified and tracking, so two instances that differ only in
     * deviceInfo or result are equal.
     */
    @Override public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        LocationFix that = (LocationFix) o;
        if (verified != that.verified) return false;
        if (location != null ? !location.equals(that.location) : that.location != null) return false;
        return tracking != null ? tracking.equals(that.tracking) : that.tracking == null;
    }

    /**
     * Combines the same three fields as equals with the usual multiplier of 31, so equal instances
     * share a hash code; a null location or tracking contributes 0.
     */
    @Override public int hashCode() {
        int result = location != null ? location.hashCode() : 0;
        result = 31 * result + (verified ? 1 : 0);
        result = 31 * result + (tracking != null ? tracking.hashCode() : 0);
        return result;
    }

    /**
     * Copies the builder's values at construction time, so later setter calls on the same builder
     * do not change an instance that was already built.
     */
    private LocationFix(Builder builder) {
        this.location = builder.location;
        this.verified = builder.verified;
        this.tracking = builder.tracking;
        this.deviceInfo = builder.deviceInfo;
        this.result = builder.result;
    }

    private final LocationHolder location;
    private final boolean verified;
    private final Boolean tracking;
    private final DeviceInfo2 deviceInfo;
    private final ProfileRecord result;
}
