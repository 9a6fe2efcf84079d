/*
 * An immutable snapshot of one install: its id, a creation time, an expiry time, and six optional
 * collected parts. It can only be made through DeviceIdentityBuilder, because the constructor is
 * private. toBuilder lets a caller copy a snapshot and change single parts. The has*, isComplete
 * and isEmpty methods test the parts for null, and equals and hashCode compare all nine fields.
 * Any part left unset on the builder is null, and unset times are 0.
 */
package com.alvotia.core;

public class DeviceIdentity {
    public String getInstallId() {
        return installId;
    }

    public long getCreatedAt() {
        return createdAt;
    }

    public long getExpiresAt() {
        return expiresAt;
    }

    /**
     * Returns expiresAt, not createdAt.
     */
    public long getTimestamp() {
        return getExpiresAt();
    }

    public EventBatch2 getCellInfo() {
        return cellInfo;
    }

    public LocationFix getWifiInfo() {
        return wifiInfo;
    }

    /**
     * Returns the same object as getWifiInfo.
     */
    public LocationFix getRequestBody() {
        return getWifiInfo();
    }

    public TimedSamples getGeoInfo() {
        return geoInfo;
    }

    public SensorSnapshot getSensorInfo() {
        return sensorInfo;
    }

    public Sample getAppInfo() {
        return appInfo;
    }

    public SampleConfig getNetworkInfo() {
        return networkInfo;
    }

    public boolean hasCellInfo() {
        return cellInfo != null;
    }

    public boolean hasWifiInfo() {
        return wifiInfo != null;
    }

    public boolean hasGeoInfo() {
        return geoInfo != null;
    }

    /**
     * True if at least one of the two parts is present, so a snapshot with only cell data also
     * passes.
     */
    public boolean hasWifiOrCellInfo() {
        return hasWifiInfo() || hasCellInfo();
    }

    // Complete once every collected part is present.
    public boolean isComplete() {
        // Only the six parts count here. The install id and the two times play no part, and a
        // snapshot can be neither complete nor empty.
        return cellInfo != null && wifiInfo != null && geoInfo != null
                && sensorInfo != null && appInfo != null && networkInfo != null;
    }

    // Empty when no collected part is present.
    public boolean isEmpty() {
        return cellInfo == null && wifiInfo == null && geoInfo == null
                && sensorInfo == null && appInfo == null && networkInfo == null;
    }

    /**
     * Two null install ids count as the same install. other must not be null, or this call throws
     * a NullPointerException.
     */
    public boolean isSameInstallAs(DeviceIdentity other) {
        return installId != null ? installId.equals(other.installId) : other.installId == null;
    }

    /**
     * Compares only the wifi and cell parts and ignores everything else. A part that is null on
     * both sides counts as matching. other must not be null.
     */
    public boolean matchesWifiAndCell(DeviceIdentity other) {
        boolean sameWifi = wifiInfo != null ? wifiInfo.equals(other.wifiInfo) : other.wifiInfo == null;
        boolean sameCell = cellInfo != null ? cellInfo.equals(other.cellInfo) : other.cellInfo == null;
        return sameWifi && sameCell;
    }

    /**
     * Copies all nine fields into a new builder. The part objects are shared by reference, so
     * changing a mutable part later affects both snapshots.
     */
    public DeviceIdentityBuilder toBuilder() {
        return new DeviceIdentityBuilder()
                .setInstallId(installId)
                .setCreatedAt(createdAt)
                .setExpiresAt(expiresAt)
                .setCellInfo(cellInfo)
                .setWifiInfo(wifiInfo)
                .setGeoInfo(geoInfo)
                .setSensorInfo(sensorInfo)
                .setAppInfo(appInfo)
                .setNetworkInfo(networkInfo);
    }

    /**
     * A mutable builder whose setters return this, so calls can be chained. It can be reused: each
     * build() call takes the current values into a new snapshot.
     */
    public static class DeviceIdentityBuilder {
        private String installId;
        private long createdAt;
        private long expiresAt;
        private EventBatch2 cellInfo;
        private LocationFix wifiInfo;
        private TimedSamples geoInfo;
        private SensorSnapshot sensorInfo;
        private Sample appInfo;
        private SampleConfig networkInfo;

        public DeviceIdentityBuilder setInstallId(String installId) {
            this.installId = installId;
            return this;
        }

        public DeviceIdentityBuilder setCreatedAt(long createdAt) {
            this.createdAt = createdAt;
            return this;
        }

        public DeviceIdentityBuilder setExpiresAt(long expiresAt) {
            this.expiresAt = expiresAt;
            return this;
        }

        public DeviceIdentityBuilder setCellInfo(EventBatch2 cellInfo) {
            this.cellInfo = cellInfo;
            return this;
        }

        public DeviceIdentityBuilder setWifiInfo(LocationFix wifiInfo) {
            this.wifiInfo = wifiInfo;
            return this;
        }

        public DeviceIdentityBuilder setGeoInfo(TimedSamples geoInfo) {
            this.geoInfo = geoInfo;
            return this;
        }

        public DeviceIdentityBuilder setSensorInfo(SensorSnapshot sensorInfo) {
            this.sensorInfo = sensorInfo;
            return this;
        }

        public DeviceIdentityBuilder setAppInfo(Sample appInfo) {
            this.appInfo = appInfo;
            return this;
        }

        public DeviceIdentityBuilder setNetworkInfo(SampleConfig networkInfo) {
            this.networkInfo = networkInfo;
            return this;
        }

        /**
         * Every field may still be null or 0 here, because build() checks nothing.
         */
        public DeviceIdentity build() {
            return new DeviceIdentity(this);
        }
    }

    /**
     * Uses a getClass() check, so only exact DeviceIdentity instances compare equal. Every field
     * takes part, and null parts are compared null-safely.
     */
    @Override public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        DeviceIdentity that = (DeviceIdentity) o;
        if (createdAt != that.createdAt) return false;
        if (expiresAt != that.expiresAt) return false;
        if (installId != null ? !installId.equals(that.installId) : that.installId != null) return false;
        if (cellInfo != null ? !cellInfo.equals(that.cellInfo) : that.cellInfo != null) return false;
        if (wifiInfo != null ? !wifiInfo.equals(that.wifiInfo) : that.wifiInfo != null) return false;
        if (geoInfo != null ? !geoInfo.equals(that.geoInfo) : that.geoInfo != null) return false;
        if (sensorInfo != null ? !sensorInfo.equals(that.sensorInfo) : that.sensorInfo != null) return false;
        if (appInfo != null ? !appInfo.equals(that.appInfo) : that.appInfo != null) return false;
        return networkInfo != null ? networkInfo.equals(that.networkInfo) : that.networkInfo == null;
    }

    /**
     * Kept in step with equals, over the same nine fields. Each long is folded into an int by XOR
     * of its two 32-bit halves, and each field is mixed with the usual factor of 31.
     */
    @Override public int hashCode() {
        int result = installId != null ? installId.hashCode() : 0;
        result = 31 * result + (int) (createdAt ^ (createdAt >>> 32));
        result = 31 * result + (int) (expiresAt ^ (expiresAt >>> 32));
        result = 31 * result + (cellInfo != null ? cellInfo.hashCode() : 0);
        result = 31 * result + (wifiInfo != null ? wifiInfo.hashCode() : 0);
        result = 31 * result + (geoInfo != null ? geoInfo.hashCode() : 0);
        result = 31 * result + (sensorInfo != null ? sensorInfo.hashCode() : 0);
        result = 31 * result + (appInfo != null ? appInfo.hashCode() : 0);
        result = 31 * result + (networkInfo != null ? networkInfo.hashCode() : 0);
        return result;
    }

    /**
     * Reads the builder's fields directly. Later changes to the builder do not reach a snapshot
     * that was already built.
     */
    private DeviceIdentity(DeviceIdentityBuilder builder) {
        this.installId = builder.installId;
        this.createdAt = builder.createdAt;
        this.expiresAt = builder.expiresAt;
        this.cellInfo = builder.cellInfo;
        this.wifiInfo = builder.wifiInfo;
        this.geoInfo = builder.geoInfo;
        this.sensorInfo = builder.sensorInfo;
        this.appInfo = builder.appInfo;
        this.networkInfo = builder.networkInfo;
    }

    /**
     * Final fields, so a built snapshot cannot be changed through this class.
     */
    private final String installId;
    private final long createdAt;
    private final long expiresAt;
    private final EventBatch2 cellInfo;
    private final LocationFix wifiInfo;
    private final TimedSamples geoInfo;
    private final SensorSnapshot sensorInfo;
    private final Sample appInfo;
    private final SampleConfig networkInfo;
}
