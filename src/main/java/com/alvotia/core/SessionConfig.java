/*
 * Holds an immutable set of session options: a token holder, a device identity and three flags,
 * created only through the nested Builder. The private constructor pulls each value out through
 * Builder's static accessors. toBuilder seeds a new Builder with all five values so that a
 * modified copy can be built, and equals and hashCode cover the same five fields.
 */
package com.alvotia.core;

public class SessionConfig implements Marker4 {

    private final Holder<TokenHolder> tokens;
    private final DeviceIdentity device;
    private final boolean locationEnabled;
    private final boolean sensorsEnabled;
    private final boolean enabled;

    /**
     * Values are copied out at construction, so later setter calls on the builder do not affect
     * this instance.
     */
    private SessionConfig(Builder builder) {
        this.tokens = Builder.getTokens(builder);
        this.device = Builder.getDevice(builder);
        this.locationEnabled = Builder.isLocationEnabled(builder);
        this.sensorsEnabled = Builder.isSensorsEnabled(builder);
        this.enabled = Builder.isEnabled(builder);
    }

    public Holder<TokenHolder> getTokens() {
        return tokens;
    }

    public DeviceIdentity getDevice() {
        return device;
    }

    public boolean isLocationEnabled() {
        return locationEnabled;
    }

    public boolean isSensorsEnabled() {
        return sensorsEnabled;
    }

    public boolean isEnabled() {
        return enabled;
    }

    /**
     * Mutable collector for SessionConfig values; unset references stay null and unset flags stay
     * false. Each setter returns the same builder for chaining, and build can be called repeatedly
     * to produce independent instances.
     */
    public static class Builder {
        private Holder<TokenHolder> tokens;
        private DeviceIdentity device;
        private boolean locationEnabled;
        private boolean sensorsEnabled;
        private boolean enabled;

        public Builder setTokens(Holder<TokenHolder> tokens) {
            this.tokens = tokens;
            return this;
        }

        public Builder setDevice(DeviceIdentity device) {
            this.device = device;
            return this;
        }

        public Builder setLocationEnabled(boolean locationEnabled) {
            this.locationEnabled = locationEnabled;
            return this;
        }

        public Builder setSensorsEnabled(boolean sensorsEnabled) {
            this.sensorsEnabled = sensorsEnabled;
            return this;
        }

        public Builder setEnabled(boolean enabled) {
            this.enabled = enabled;
            return this;
        }

        public SessionConfig build() {
            return new SessionConfig(this);
        }

        public static Holder<TokenHolder> getTokens(Builder builder) {
            return builder.tokens;
        }

        public static DeviceIdentity getDevice(Builder builder) {
            return builder.device;
        }

        public static boolean isLocationEnabled(Builder builder) {
            return builder.locationEnabled;
        }

        public static boolean isSensorsEnabled(Builder builder) {
            return builder.sensorsEnabled;
        }

        public static boolean isEnabled(Builder builder) {
            return builder.enabled;
        }
    }

    /**
     * The token holder and device are handed to the new builder by reference.
     */
    public Builder toBuilder() {
        return new Builder()
                .setTokens(tokens)
                .setDevice(device)
                .setLocationEnabled(locationEnabled)
                .setSensorsEnabled(sensorsEnabled)
                .setEnabled(enabled);
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        SessionConfig that = (SessionConfig) o;

        if (locationEnabled != that.locationEnabled) return false;
        if (sensorsEnabled != that.sensorsEnabled) return false;
        if (enabled != that.enabled) return false;
        // tokens may be null on either side and then equals only another null; device comparison
        // is delegated straight to its own equals.
        if (tokens != null ? !tokens.equals(that.tokens) : that.tokens != null) return false;
        return device.equals(that.device);
    }

    @Override
    public int hashCode() {
        // Mirrors equals field by field with multiplier 31. For null tokens, device hash 1 and
        // only enabled set, the result is ((1*31)*31)*31+1 = 29792.
        int result = tokens != null ? tokens.hashCode() : 0;
        result = 31 * result + device.hashCode();
        result = 31 * result + (locationEnabled ? 1 : 0);
        result = 31 * result + (sensorsEnabled ? 1 : 0);
        result = 31 * result + (enabled ? 1 : 0);
        return result;
    }

    @Override
    public String toString() {
        // Gives Object's class-name-and-hash form, so none of the configuration values appear.
        return super.toString();
    }
}
