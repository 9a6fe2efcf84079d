package com.alvotia;

/**
 * Options used to initialize the SDK, created through {@link AlvotiaOptions.Builder}
 */
public class AlvotiaOptions {
    /**
     * Builder class to create AlvotiaOptions.
     */
    public static class Builder {
        private String appId;
        private boolean logEnabled = false;
        private boolean visitsEnabledByDefault = true;
        private boolean screenTrackingEnabled = false;
        private boolean privacyConsentRequired = false;
        private boolean backgroundWakeupEnabled = true;
        private boolean installedAppsCollectionEnabled = false;

        /**
         * Sets the application id given for the app
         * @param appId application id
         * @return this reference
         */
        public Builder appId(String appId) {
            this.appId = appId;
            return this;
        }

        /**
         * Enables or disables the SDK logs
         * @param enabled whether logs are printed
         * @return this reference
         */
        public Builder logEnabled(boolean enabled) {
            this.logEnabled = enabled;
            return this;
        }

        /**
         * Sets whether visits are tracked until told otherwise
         * @param enabled whether visits are enabled by default
         * @return this reference
         */
        public Builder visitsEnabledByDefault(boolean enabled) {
            this.visitsEnabledByDefault = enabled;
            return this;
        }

        /**
         * Enables or disables screen tracking
         * @param enabled whether screens are tracked
         * @return this reference
         */
        public Builder screenTrackingEnabled(boolean enabled) {
            this.screenTrackingEnabled = enabled;
            return this;
        }

        /**
         * Sets whether the user's privacy consent is required before data is collected
         * @param required whether consent is required
         * @return this reference
         */
        public Builder privacyConsentRequired(boolean required) {
            this.privacyConsentRequired = required;
            return this;
        }

        /**
         * Enables or disables the background wakeup
         * @param enabled whether the SDK may wake up in the background
         * @return this reference
         */
        public Builder backgroundWakeupEnabled(boolean enabled) {
            this.backgroundWakeupEnabled = enabled;
            return this;
        }

        /**
         * Enables or disables the collection of installed apps
         * @param enabled whether installed apps are collected
         * @return this reference
         */
        public Builder installedAppsCollectionEnabled(boolean enabled) {
            this.installedAppsCollectionEnabled = enabled;
            return this;
        }

        /**
         * Creates a new options instance based on the current builder configuration.
         * @return new options instance
         */
        public AlvotiaOptions build() {
            return new AlvotiaOptions(this);
        }
    }

    private final String appId;
    private final boolean logEnabled;
    private final boolean visitsEnabledByDefault;
    private final boolean screenTrackingEnabled;
    private final boolean privacyConsentRequired;
    private final boolean backgroundWakeupEnabled;
    private final boolean installedAppsCollectionEnabled;

    private AlvotiaOptions(Builder builder) {
        this.appId = builder.appId;
        this.logEnabled = builder.logEnabled;
        this.visitsEnabledByDefault = builder.visitsEnabledByDefault;
        this.screenTrackingEnabled = builder.screenTrackingEnabled;
        this.privacyConsentRequired = builder.privacyConsentRequired;
        this.backgroundWakeupEnabled = builder.backgroundWakeupEnabled;
        this.installedAppsCollectionEnabled = builder.installedAppsCollectionEnabled;
    }

    public String getAppId() {
        return appId;
    }

    public boolean isLogEnabled() {
        return logEnabled;
    }

    public boolean isVisitsEnabledByDefault() {
        return visitsEnabledByDefault;
    }

    public boolean isScreenTrackingEnabled() {
        return screenTrackingEnabled;
    }

    public boolean isPrivacyConsentRequired() {
        return privacyConsentRequired;
    }

    public boolean isBackgroundWakeupEnabled() {
        return backgroundWakeupEnabled;
    }

    public boolean isInstalledAppsCollectionEnabled() {
        return installedAppsCollectionEnabled;
    }

    /**
     * Options are compared by value, so storing equal options again does not persist them twice.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (o == null || getClass() != o.getClass()) {
            return false;
        }
        AlvotiaOptions that = (AlvotiaOptions) o;
        return logEnabled == that.logEnabled
                && visitsEnabledByDefault == that.visitsEnabledByDefault
                && screenTrackingEnabled == that.screenTrackingEnabled
                && privacyConsentRequired == that.privacyConsentRequired
                && backgroundWakeupEnabled == that.backgroundWakeupEnabled
                && installedAppsCollectionEnabled == that.installedAppsCollectionEnabled
                && (appId != null ? appId.equals(that.appId) : that.appId == null);
    }

    @Override
    public int hashCode() {
        int result = appId != null ? appId.hashCode() : 0;
        result = 31 * result + (logEnabled ? 1 : 0);
        result = 31 * result + (visitsEnabledByDefault ? 1 : 0);
        result = 31 * result + (screenTrackingEnabled ? 1 : 0);
        result = 31 * result + (privacyConsentRequired ? 1 : 0);
        result = 31 * result + (backgroundWakeupEnabled ? 1 : 0);
        result = 31 * result + (installedAppsCollectionEnabled ? 1 : 0);
        return result;
    }
}
