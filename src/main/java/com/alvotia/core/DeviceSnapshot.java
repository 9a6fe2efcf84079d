package com.alvotia.core;

/**
 * Value object for one device snapshot.
 */
public class DeviceSnapshot {

    private final String sessionId;
    private final String deviceId;
    private final String installId;
    private final String appVersion;
    private final boolean rooted;
    private final String locale;
    private final String timezone;
    private final String model;
    private final String manufacturer;
    private final String osVersion;
    private final String networkType;
    private final String carrier;
    private final String sdkVersion;
    private final String buildId;
    private final String deviceToken;
    private final String region;
    private final String brand;
    private final String serial;
    private final String androidId;
    private final String screenSize;
    private final String hardware;
    private final String product;
    private final String board;
    private final long timestamp;
    private final long elapsedTime;
    private final Integer batteryLevel;
    private final Integer batteryScale;
    private final String country;
    private final String language;
    private final String bootId;
    private final long uptime;
    private final String kernel;
    private final String fingerprint;

    private DeviceSnapshot(final Builder builder) {
        this.sessionId = Builder.getSessionId(builder);
        this.deviceId = Builder.getDeviceId(builder);
        this.installId = Builder.getInstallId(builder);
        this.appVersion = Builder.getAppVersion(builder);
        this.rooted = Builder.isRooted(builder);
        this.locale = Builder.getLocale(builder);
        this.timezone = Builder.getTimezone(builder);
        this.model = Builder.getModel(builder);
        this.manufacturer = Builder.getManufacturer(builder);
        this.osVersion = Builder.getOsVersion(builder);
        this.networkType = Builder.getNetworkType(builder);
        this.carrier = Builder.getCarrier(builder);
        this.sdkVersion = Builder.getSdkVersion(builder);
        this.buildId = Builder.getBuildId(builder);
        this.deviceToken = Builder.getDeviceToken(builder);
        this.region = Builder.getRegion(builder);
        this.brand = Builder.getBrand(builder);
        this.serial = Builder.getSerial(builder);
        this.androidId = Builder.getAndroidId(builder);
        this.screenSize = Builder.getScreenSize(builder);
        this.hardware = Builder.getHardware(builder);
        this.product = Builder.getProduct(builder);
        this.board = Builder.getBoard(builder);
        this.timestamp = Builder.getTimestamp(builder);
        this.elapsedTime = Builder.getElapsedTime(builder);
        this.batteryLevel = Builder.getBatteryLevel(builder);
        this.batteryScale = Builder.getBatteryScale(builder);
        this.country = Builder.getCountry(builder);
        this.language = Builder.getLanguage(builder);
        this.bootId = Builder.getBootId(builder);
        this.uptime = Builder.getUptime(builder);
        this.kernel = Builder.getKernel(builder);
        this.fingerprint = Builder.getFingerprint(builder);
    }

    public String getBuildId() {
        return buildId;
    }

    public String getHardware() {
        return hardware;
    }

    public String getModel() {
        return model;
    }

    public String getLanguage() {
        return language;
    }

    public String getLocale() {
        return locale;
    }

    public String getCarrier() {
        return carrier;
    }

    public String getBoard() {
        return board;
    }

    public String getAndroidId() {
        return androidId;
    }

    public String getCountry() {
        return country;
    }

    public String getDeviceId() {
        return deviceId;
    }

    public String getOsVersion() {
        return osVersion;
    }

    public String getFingerprint() {
        return fingerprint;
    }

    public String getKernel() {
        return kernel;
    }

    public String getAppVersion() {
        return appVersion;
    }

    public String getTimezone() {
        return timezone;
    }

    public long getTimestamp() {
        return timestamp;
    }

    public String getProduct() {
        return product;
    }

    public String getBrand() {
        return brand;
    }

    public String getNetworkType() {
        return networkType;
    }

    public String getManufacturer() {
        return manufacturer;
    }

    public String getBootId() {
        return bootId;
    }

    public String getDeviceToken() {
        return deviceToken;
    }

    public String getInstallId() {
        return installId;
    }

    public Integer getBatteryScale() {
        return batteryScale;
    }

    public String getSessionId() {
        return sessionId;
    }

    public String getSerial() {
        return serial;
    }

    public String getRegion() {
        return region;
    }

    public Integer getBatteryLevel() {
        return batteryLevel;
    }

    public String getSdkVersion() {
        return sdkVersion;
    }

    public boolean isRooted() {
        return rooted;
    }

    public String getScreenSize() {
        return screenSize;
    }

    public long getUptime() {
        return uptime;
    }

    public long getElapsedTime() {
        return elapsedTime;
    }

    @Override
    public boolean equals(final Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        final DeviceSnapshot that = (DeviceSnapshot) o;

        if (rooted != that.rooted) return false;
        if (timestamp != that.timestamp) return false;
        if (elapsedTime != that.elapsedTime) return false;
        if (uptime != that.uptime) return false;
        if (sessionId != null ? !sessionId.equals(that.sessionId) : that.sessionId != null) return false;
        if (deviceId != null ? !deviceId.equals(that.deviceId) : that.deviceId != null) return false;
        if (installId != null ? !installId.equals(that.installId) : that.installId != null) return false;
        if (appVersion != null ? !appVersion.equals(that.appVersion) : that.appVersion != null) return false;
        if (locale != null ? !locale.equals(that.locale) : that.locale != null) return false;
        if (timezone != null ? !timezone.equals(that.timezone) : that.timezone != null) return false;
        if (model != null ? !model.equals(that.model) : that.model != null) return false;
        if (manufacturer != null ? !manufacturer.equals(that.manufacturer) : that.manufacturer != null) return false;
        if (osVersion != null ? !osVersion.equals(that.osVersion) : that.osVersion != null) return false;
        if (networkType != null ? !networkType.equals(that.networkType) : that.networkType != null) return false;
        if (carrier != null ? !carrier.equals(that.carrier) : that.carrier != null) return false;
        if (sdkVersion != null ? !sdkVersion.equals(that.sdkVersion) : that.sdkVersion != null) return false;
        if (buildId != null ? !buildId.equals(that.buildId) : that.buildId != null) return false;
        if (deviceToken != null ? !deviceToken.equals(that.deviceToken) : that.deviceToken != null) return false;
        if (region != null ? !region.equals(that.region) : that.region != null) return false;
        if (brand != null ? !brand.equals(that.brand) : that.brand != null) return false;
        if (serial != null ? !serial.equals(that.serial) : that.serial != null) return false;
        if (androidId != null ? !androidId.equals(that.androidId) : that.androidId != null) return false;
        if (screenSize != null ? !screenSize.equals(that.screenSize) : that.screenSize != null) return false;
        if (hardware != null ? !hardware.equals(that.hardware) : that.hardware != null) return false;
        if (product != null ? !product.equals(that.product) : that.product != null) return false;
        if (board != null ? !board.equals(that.board) : that.board != null) return false;
        if (batteryLevel != null ? !batteryLevel.equals(that.batteryLevel) : that.batteryLevel != null) return false;
        if (batteryScale != null ? !batteryScale.equals(that.batteryScale) : that.batteryScale != null) return false;
        if (country != null ? !country.equals(that.country) : that.country != null) return false;
        if (language != null ? !language.equals(that.language) : that.language != null) return false;
        if (bootId != null ? !bootId.equals(that.bootId) : that.bootId != null) return false;
        if (kernel != null ? !kernel.equals(that.kernel) : that.kernel != null) return false;
        return fingerprint != null ? fingerprint.equals(that.fingerprint) : that.fingerprint == null;
    }

    @Override
    public int hashCode() {
        int result = sessionId != null ? sessionId.hashCode() : 0;
        result = 31 * result + (deviceId != null ? deviceId.hashCode() : 0);
        result = 31 * result + (installId != null ? installId.hashCode() : 0);
        result = 31 * result + (appVersion != null ? appVersion.hashCode() : 0);
        result = 31 * result + (rooted ? 1 : 0);
        result = 31 * result + (locale != null ? locale.hashCode() : 0);
        result = 31 * result + (timezone != null ? timezone.hashCode() : 0);
        result = 31 * result + (model != null ? model.hashCode() : 0);
        result = 31 * result + (manufacturer != null ? manufacturer.hashCode() : 0);
        result = 31 * result + (osVersion != null ? osVersion.hashCode() : 0);
        result = 31 * result + (networkType != null ? networkType.hashCode() : 0);
        result = 31 * result + (carrier != null ? carrier.hashCode() : 0);
        result = 31 * result + (sdkVersion != null ? sdkVersion.hashCode() : 0);
        result = 31 * result + (buildId != null ? buildId.hashCode() : 0);
        result = 31 * result + (deviceToken != null ? deviceToken.hashCode() : 0);
        result = 31 * result + (region != null ? region.hashCode() : 0);
        result = 31 * result + (brand != null ? brand.hashCode() : 0);
        result = 31 * result + (serial != null ? serial.hashCode() : 0);
        result = 31 * result + (androidId != null ? androidId.hashCode() : 0);
        result = 31 * result + (screenSize != null ? screenSize.hashCode() : 0);
        result = 31 * result + (hardware != null ? hardware.hashCode() : 0);
        result = 31 * result + (product != null ? product.hashCode() : 0);
        result = 31 * result + (board != null ? board.hashCode() : 0);
        result = 31 * result + (int) (timestamp ^ (timestamp >>> 32));
        result = 31 * result + (int) (elapsedTime ^ (elapsedTime >>> 32));
        result = 31 * result + (batteryLevel != null ? batteryLevel.hashCode() : 0);
        result = 31 * result + (batteryScale != null ? batteryScale.hashCode() : 0);
        result = 31 * result + (country != null ? country.hashCode() : 0);
        result = 31 * result + (language != null ? language.hashCode() : 0);
        result = 31 * result + (bootId != null ? bootId.hashCode() : 0);
        result = 31 * result + (int) (uptime ^ (uptime >>> 32));
        result = 31 * result + (kernel != null ? kernel.hashCode() : 0);
        result = 31 * result + (fingerprint != null ? fingerprint.hashCode() : 0);
        return result;
    }

    @Override
    public String toString() {

        return super.toString();
    }

    /**
     * Builder for one device snapshot.
     */
    public static class Builder {
        private String sessionId;
        private String deviceId;
        private String installId;
        private String appVersion;
        private boolean rooted;
        private String locale;
        private String timezone;
        private String model;
        private String manufacturer;
        private String osVersion;
        private String networkType;
        private String carrier;
        private String sdkVersion;
        private String buildId;
        private String deviceToken;
        private String region;
        private String brand;
        private String serial;
        private String androidId;
        private String screenSize;
        private String hardware;
        private String product;
        private String board;
        private long timestamp;
        private long elapsedTime;
        private Integer batteryLevel;
        private Integer batteryScale;
        private String country;
        private String language;
        private String bootId;
        private long uptime;
        private String kernel;
        private String fingerprint;

        public static long getElapsedTime(final Builder builder) {
            return builder.elapsedTime;
        }

        public static String getDeviceId(final Builder builder) {
            return builder.deviceId;
        }

        public static String getProduct(final Builder builder) {
            return builder.product;
        }

        public static Integer getBatteryScale(final Builder builder) {
            return builder.batteryScale;
        }

        public static String getKernel(final Builder builder) {
            return builder.kernel;
        }

        public static String getCountry(final Builder builder) {
            return builder.country;
        }

        public static String getSessionId(final Builder builder) {
            return builder.sessionId;
        }

        public static String getScreenSize(final Builder builder) {
            return builder.screenSize;
        }

        public static String getLocale(final Builder builder) {
            return builder.locale;
        }

        public static String getAppVersion(final Builder builder) {
            return builder.appVersion;
        }

        public static boolean isRooted(final Builder builder) {
            return builder.rooted;
        }

        public static long getTimestamp(final Builder builder) {
            return builder.timestamp;
        }

        public static long getUptime(final Builder builder) {
            return builder.uptime;
        }

        public static String getNetworkType(final Builder builder) {
            return builder.networkType;
        }

        public static String getFingerprint(final Builder builder) {
            return builder.fingerprint;
        }

        public static String getBoard(final Builder builder) {
            return builder.board;
        }

        public static String getAndroidId(final Builder builder) {
            return builder.androidId;
        }

        public static String getInstallId(final Builder builder) {
            return builder.installId;
        }

        public static String getTimezone(final Builder builder) {
            return builder.timezone;
        }

        public static String getHardware(final Builder builder) {
            return builder.hardware;
        }

        public static String getRegion(final Builder builder) {
            return builder.region;
        }

        public static String getModel(final Builder builder) {
            return builder.model;
        }

        public static String getCarrier(final Builder builder) {
            return builder.carrier;
        }

        public static String getBuildId(final Builder builder) {
            return builder.buildId;
        }

        public static String getDeviceToken(final Builder builder) {
            return builder.deviceToken;
        }

        public static String getLanguage(final Builder builder) {
            return builder.language;
        }

        public static String getManufacturer(final Builder builder) {
            return builder.manufacturer;
        }

        public static String getBootId(final Builder builder) {
            return builder.bootId;
        }

        public static Integer getBatteryLevel(final Builder builder) {
            return builder.batteryLevel;
        }

        public static String getOsVersion(final Builder builder) {
            return builder.osVersion;
        }

        public static String getSdkVersion(final Builder builder) {
            return builder.sdkVersion;
        }

        public static String getBrand(final Builder builder) {
            return builder.brand;
        }

        public static String getSerial(final Builder builder) {
            return builder.serial;
        }


        public Builder setSerial(final String serial) {
            this.serial = serial;
            return this;
        }

        public Builder setHardware(final String hardware) {
            this.hardware = hardware;
            return this;
        }

        public Builder setElapsedTime(final long elapsedTime) {
            this.elapsedTime = elapsedTime;
            return this;
        }

        public Builder setSdkVersion(final String sdkVersion) {
            this.sdkVersion = sdkVersion;
            return this;
        }

        public Builder setKernel(final String kernel) {
            this.kernel = kernel;
            return this;
        }

        public Builder setDeviceToken(final String deviceToken) {
            this.deviceToken = deviceToken;
            return this;
        }

        public Builder setLocale(final String locale) {
            this.locale = locale;
            return this;
        }

        public Builder setRooted(final boolean rooted) {
            this.rooted = rooted;
            return this;
        }

        public Builder setBatteryScale(final Integer batteryScale) {
            this.batteryScale = batteryScale;
            return this;
        }

        public Builder setBoard(final String board) {
            this.board = board;
            return this;
        }

        public Builder setUptime(final long uptime) {
            this.uptime = uptime;
            return this;
        }

        public Builder setModel(final String model) {
            this.model = model;
            return this;
        }

        public Builder setCountry(final String country) {
            this.country = country;
            return this;
        }

        public Builder setCarrier(final String carrier) {
            this.carrier = carrier;
            return this;
        }

        public Builder setNetworkType(final String networkType) {
            this.networkType = networkType;
            return this;
        }

        public Builder setAppVersion(final String appVersion) {
            this.appVersion = appVersion;
            return this;
        }

        public Builder setTimestamp(final long timestamp) {
            this.timestamp = timestamp;
            return this;
        }

        public Builder setRegion(final String region) {
            this.region = region;
            return this;
        }

        public Builder setLanguage(final String language) {
            this.language = language;
            return this;
        }

        public Builder setManufacturer(final String manufacturer) {
            this.manufacturer = manufacturer;
            return this;
        }

        public Builder setFingerprint(final String fingerprint) {
            this.fingerprint = fingerprint;
            return this;
        }

        public Builder setBuildId(final String buildId) {
            this.buildId = buildId;
            return this;
        }

        public Builder setProduct(final String product) {
            this.product = product;
            return this;
        }

        public Builder setInstallId(final String installId) {
            this.installId = installId;
            return this;
        }

        public Builder setSessionId(final String sessionId) {
            this.sessionId = sessionId;
            return this;
        }

        public Builder setBootId(final String bootId) {
            this.bootId = bootId;
            return this;
        }

        public Builder setTimezone(final String timezone) {
            this.timezone = timezone;
            return this;
        }

        public Builder setOsVersion(final String osVersion) {
            this.osVersion = osVersion;
            return this;
        }

        public Builder setDeviceId(final String deviceId) {
            this.deviceId = deviceId;
            return this;
        }

        public Builder setScreenSize(final String screenSize) {
            this.screenSize = screenSize;
            return this;
        }

        public Builder setAndroidId(final String androidId) {
            this.androidId = androidId;
            return this;
        }

        public Builder setBrand(final String brand) {
            this.brand = brand;
            return this;
        }

        public Builder setBatteryLevel(final Integer batteryLevel) {
            this.batteryLevel = batteryLevel;
            return this;
        }

        public DeviceSnapshot build() {
            return new DeviceSnapshot(this);
        }
    }
}
