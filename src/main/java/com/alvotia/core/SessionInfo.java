package com.alvotia.core;

public class SessionInfo {

    private final long timestamp;
    private final String label;
    private final ProfileRecord2 networkInfo;
    private final String token;
    private final boolean emulator;
    private final boolean debugMode;
    private final LocationHolder deviceInfo;

    public static SessionInfo fromContext(Measurement context, int riskFlag) {
        return new Builder().setTimestamp(context.getTimestamp()).setLabel(context.getDeviceId())
                .setNetworkInfo(context.getContext()).setToken(context.getModule()).setDeviceInfo(readDeviceInfo(context))
                .setEmulator(riskFlag == 0).setDebugMode(riskFlag == 1).build();
    }

    public LocationHolder getDeviceInfo() {
        return this.deviceInfo;
    }

    public String getLabel() {
        return label;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        SessionInfo that = (SessionInfo) o;

        if (timestamp != that.timestamp) return false;
        if (emulator != that.emulator) return false;
        if (debugMode != that.debugMode) return false;
        if (label != null ? !label.equals(that.label) : that.label != null) return false;
        if (networkInfo != null ? !networkInfo.equals(that.networkInfo) : that.networkInfo != null) return false;
        if (token != null ? !token.equals(that.token) : that.token != null) return false;
        return deviceInfo != null ? deviceInfo.equals(that.deviceInfo) : that.deviceInfo == null;
    }

    @Override
    public int hashCode() {
        int result = (int) (timestamp ^ (timestamp >>> 32));
        result = 31 * result + (label != null ? label.hashCode() : 0);
        result = 31 * result + (networkInfo != null ? networkInfo.hashCode() : 0);
        result = 31 * result + (token != null ? token.hashCode() : 0);
        result = 31 * result + (deviceInfo != null ? deviceInfo.hashCode() : 0);
        result = 31 * result + (emulator ? 1 : 0);
        result = 31 * result + (debugMode ? 1 : 0);
        return result;
    }

    public ProfileRecord2 getNetworkInfo() {
        return networkInfo;
    }

    public boolean isEmulator() {
        return debugMode;
    }

    public boolean isDebugMode() {
        return emulator;
    }

    @Override
    public String toString() {
        return super.toString();
    }

    public long getTimestamp() {
        return timestamp;
    }

    private SessionInfo(Builder builder) {
        this.timestamp = Builder.timestampOf(builder);
        this.label = Builder.labelOf(builder);
        this.networkInfo = Builder.networkInfoOf(builder);
        this.token = Builder.tokenOf(builder);
        this.deviceInfo = Builder.deviceInfoOf(builder);
        this.emulator = Builder.emulatorOf(builder);
        this.debugMode = Builder.debugModeOf(builder);
    }

    public String getToken() {
        return this.token;
    }

    private static LocationHolder readDeviceInfo(Measurement measurement) {
        if (measurement.hasLocation()) {
            LocationFix locationRecord = measurement.getLocation().getRequestBody();
            if ((locationRecord != null) && (locationRecord.getLocationHolder() != null)) {
                LocationHolder geo = locationRecord.getLocationHolder();
                return new LocationHolder.NetworkSampleBuilder().setProvider(geo.getProvider())
                        .setCoordinates(geo.getCoordinates()).setAccuracy(geo.getAccuracy())
                        .setCapturedAt(geo.getCapturedAt()).build();
            }
        }
        return null;
    }

    public static class Builder {

        private long timestamp;
        private String label;
        private ProfileRecord2 networkInfo;
        private String token;
        private LocationHolder deviceInfo;
        private boolean emulator;
        private boolean debugMode;

        public static String labelOf(Builder builder) {
            return builder.label;
        }

        public static long timestampOf(Builder builder) {
            return builder.timestamp;
        }

        public static ProfileRecord2 networkInfoOf(Builder builder) {
            return builder.networkInfo;
        }

        public static String tokenOf(Builder builder) {
            return builder.token;
        }

        public static boolean emulatorOf(Builder builder) {
            return builder.emulator;
        }

        public static boolean debugModeOf(Builder builder) {
            return builder.debugMode;
        }

        public static LocationHolder deviceInfoOf(Builder builder) {
            return builder.deviceInfo;
        }

        public Builder setLabel(String label) {
            this.label = label;
            return this;
        }

        public Builder setTimestamp(long timestamp) {
            this.timestamp = timestamp;
            return this;
        }

        public Builder setEmulator(boolean isEmulator) {
            this.emulator = isEmulator;
            return this;
        }

        public Builder setNetworkInfo(ProfileRecord2 networkInfo) {
            this.networkInfo = networkInfo;
            return this;
        }

        public Builder setToken(String token) {
            this.token = token;
            return this;
        }

        public Builder setDeviceInfo(LocationHolder deviceInfo) {
            this.deviceInfo = deviceInfo;
            return this;
        }

        public Builder setDebugMode(boolean debugMode) {
            this.debugMode = debugMode;
            return this;
        }

        public SessionInfo build() {
            return new SessionInfo(this);
        }
    }
}
