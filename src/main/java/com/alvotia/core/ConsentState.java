/*
 * Combines two fixed options with one runtime override. defaultEnabled decides remote disabling,
 * and visitsEnabled sets the default for local disabling. locationTracking is null until set, and
 * when set it replaces that default for the local answer. isEnabled requires neither kind of
 * disabling, and getState reports the same precedence as a StateKeys value.
 */
package com.alvotia.core;

/**
 * Whether visits are collected: off when the remote settings turn them off, else as set at
 * runtime, else as the options set by default.
 */
public class ConsentState implements ConsentState2 {

    private final boolean visitsEnabled;
    private final boolean defaultEnabled;
    /**
     * Null means no runtime choice has been made. The field is volatile so a value set on one
     * thread is visible to readers on others.
     */
    private volatile Boolean locationTracking;

    private ConsentState(Builder builder) {
        this.visitsEnabled = builder.visitsEnabled;
        this.defaultEnabled = builder.defaultEnabled;
        this.locationTracking = builder.locationTracking;
    }

    @Override
    public void setEnabledAtRuntime(boolean b) {
        this.locationTracking = b;
    }

    @Override
    public boolean isRemotelyDisabled() {
        return !defaultEnabled;
    }

    @Override
    public void setLocallyDisabled(boolean b) {
        // Both setters write the same single flag, so setLocallyDisabled(true) has the same effect
        // as setEnabledAtRuntime(false).
        setEnabledAtRuntime(!b);
    }

    @Override
    public boolean isLocallyDisabled() {
        // The volatile field is read once into a local, so the null check and the negation see the
        // same value even if another thread writes in between.
        Boolean runtime = locationTracking;
        return runtime != null ? !runtime : isDisabledByDefault();
    }

    @Override
    public boolean isEnabled() {
        return !isRemotelyDisabled() && !isLocallyDisabled();
    }

    @Override
    public String getState() {
        // Remote disabling takes precedence over everything else. Example: defaultEnabled true,
        // visitsEnabled false and no runtime value give LOCALLY_DISABLED_BY_DEFAULT. After
        // setEnabledAtRuntime(true), the result becomes ENABLED.
        if (isRemotelyDisabled()) {
            return StateKeys.REMOTELY_DISABLED;
        }
        Boolean runtime = locationTracking;
        if (runtime != null) {
            return runtime ? StateKeys.ENABLED : StateKeys.LOCALLY_DISABLED_AT_RUNTIME;
        }
        return isDisabledByDefault() ? StateKeys.LOCALLY_DISABLED_BY_DEFAULT : StateKeys.ENABLED;
    }

    @Override
    public Boolean getStateFlag() {
        // Returns the raw override, which is null when no runtime value was set.
        return locationTracking;
    }

    @Override
    public boolean isDisabledByDefault() {
        return !visitsEnabled;
    }

    /**
     * Booleans left unset default to false. A builder used with no setters therefore yields a
     * state that is both remotely disabled and disabled by default.
     */
    public static class Builder {
        private boolean visitsEnabled;
        private Boolean locationTracking;
        private boolean defaultEnabled;

        public Builder setVisitsEnabled(boolean visitsEnabled) {
            this.visitsEnabled = visitsEnabled;
            return this;
        }

        public Builder setLocationTracking(Boolean locationTracking) {
            this.locationTracking = locationTracking;
            return this;
        }

        public Builder setDefaultEnabled(boolean defaultEnabled) {
            this.defaultEnabled = defaultEnabled;
            return this;
        }

        public ConsentState build() {
            return new ConsentState(this);
        }
    }
}
