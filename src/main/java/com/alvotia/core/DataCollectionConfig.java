package com.alvotia.core;

public class DataCollectionConfig {
    public static int defaultMaxRecords = 20;
    private final boolean gpsEnabled;
    private final boolean wifiEnabled;
    private final boolean bluetoothEnabled;
    private final boolean phoneStateEnabled;
    private final boolean networkEnabled;
    private final boolean sensorsEnabled;
    private final boolean cellularEnabled;
    private final boolean appsEnabled;
    private final boolean locationEnabled;
    private final boolean deviceInfoEnabled;
    private final boolean batteryEnabled;
    private final boolean clipboardEnabled;
    private final boolean screenEnabled;
    private final boolean storageEnabled;
    private final boolean callLogEnabled;
    private final int maxRecords;
    private final boolean smsEnabled;
    private final boolean contactsEnabled;
    private final boolean cameraEnabled;

    public boolean getContacts() {
        return this.contactsEnabled;
    }

    public boolean getGps() {
        return this.gpsEnabled;
    }

    public boolean getClipboard() {
        return this.clipboardEnabled;
    }

    public int getMaxRecords() {
        return this.maxRecords;
    }

    public boolean getApps() {
        return this.appsEnabled;
    }

    public boolean getScreen() {
        return this.screenEnabled;
    }

    public boolean getSms() {
        return this.smsEnabled;
    }

    public boolean getLocation() {
        return this.locationEnabled;
    }

    public boolean getCamera() {
        return this.cameraEnabled;
    }

    public boolean getDeviceInfo() {
        return this.deviceInfoEnabled;
    }

    public boolean getBattery() {
        return this.batteryEnabled;
    }

    public boolean getNetwork() {
        return this.networkEnabled;
    }

    public boolean getCallLog() {
        return this.callLogEnabled;
    }

    public boolean getBluetooth() {
        return this.bluetoothEnabled;
    }

    public boolean getPhoneState() {
        return this.phoneStateEnabled;
    }

    public boolean getStorage() {
        return this.storageEnabled;
    }

    public boolean getWifi() {
        return this.wifiEnabled;
    }

    public boolean getSensors() {
        return this.sensorsEnabled;
    }

    public boolean getCellular() {
        return this.cellularEnabled;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) return true;
        if (obj == null || getClass() != obj.getClass()) return false;
        DataCollectionConfig other = (DataCollectionConfig) obj;
        if (this.gpsEnabled != other.gpsEnabled) return false;
        if (this.wifiEnabled != other.wifiEnabled) return false;
        if (this.bluetoothEnabled != other.bluetoothEnabled) return false;
        if (this.phoneStateEnabled != other.phoneStateEnabled) return false;
        if (this.networkEnabled != other.networkEnabled) return false;
        if (this.sensorsEnabled != other.sensorsEnabled) return false;
        if (this.cellularEnabled != other.cellularEnabled) return false;
        if (this.appsEnabled != other.appsEnabled) return false;
        if (this.locationEnabled != other.locationEnabled) return false;
        if (this.deviceInfoEnabled != other.deviceInfoEnabled) return false;
        if (this.batteryEnabled != other.batteryEnabled) return false;
        if (this.clipboardEnabled != other.clipboardEnabled) return false;
        if (this.screenEnabled != other.screenEnabled) return false;
        if (this.storageEnabled != other.storageEnabled) return false;
        if (this.callLogEnabled != other.callLogEnabled) return false;
        if (this.maxRecords != other.maxRecords) return false;
        if (this.smsEnabled != other.smsEnabled) return false;
        if (this.contactsEnabled != other.contactsEnabled) return false;
        return this.cameraEnabled == other.cameraEnabled;
    }

    @Override
    public int hashCode() {
        int result = this.gpsEnabled ? 1 : 0;
        result = 31 * result + (this.wifiEnabled ? 1 : 0);
        result = 31 * result + (this.bluetoothEnabled ? 1 : 0);
        result = 31 * result + (this.phoneStateEnabled ? 1 : 0);
        result = 31 * result + (this.networkEnabled ? 1 : 0);
        result = 31 * result + (this.sensorsEnabled ? 1 : 0);
        result = 31 * result + (this.cellularEnabled ? 1 : 0);
        result = 31 * result + (this.appsEnabled ? 1 : 0);
        result = 31 * result + (this.locationEnabled ? 1 : 0);
        result = 31 * result + (this.deviceInfoEnabled ? 1 : 0);
        result = 31 * result + (this.batteryEnabled ? 1 : 0);
        result = 31 * result + (this.clipboardEnabled ? 1 : 0);
        result = 31 * result + (this.screenEnabled ? 1 : 0);
        result = 31 * result + (this.storageEnabled ? 1 : 0);
        result = 31 * result + (this.callLogEnabled ? 1 : 0);
        result = 31 * result + this.maxRecords;
        result = 31 * result + (this.smsEnabled ? 1 : 0);
        result = 31 * result + (this.contactsEnabled ? 1 : 0);
        result = 31 * result + (this.cameraEnabled ? 1 : 0);
        return result;
    }

    @Override
    public String toString() {
        return super.toString();
    }

    public DataCollectionConfig(DataCollectionConfigBuilder builder) {
        this.gpsEnabled = DataCollectionConfigBuilder.getGpsEnabled(builder);
        this.wifiEnabled = DataCollectionConfigBuilder.getWifiEnabled(builder);
        this.bluetoothEnabled = DataCollectionConfigBuilder.getBluetoothEnabled(builder);
        this.phoneStateEnabled = DataCollectionConfigBuilder.getPhoneStateEnabled(builder);
        this.networkEnabled = DataCollectionConfigBuilder.getNetworkEnabled(builder);
        this.sensorsEnabled = DataCollectionConfigBuilder.getSensorsEnabled(builder);
        this.cellularEnabled = DataCollectionConfigBuilder.getCellularEnabled(builder);
        this.appsEnabled = DataCollectionConfigBuilder.getAppsEnabled(builder);
        this.locationEnabled = DataCollectionConfigBuilder.getLocationEnabled(builder);
        this.deviceInfoEnabled = DataCollectionConfigBuilder.getDeviceInfoEnabled(builder);
        this.batteryEnabled = DataCollectionConfigBuilder.getBatteryEnabled(builder);
        this.clipboardEnabled = DataCollectionConfigBuilder.getClipboardEnabled(builder);
        this.screenEnabled = DataCollectionConfigBuilder.getScreenEnabled(builder);
        this.storageEnabled = DataCollectionConfigBuilder.getStorageEnabled(builder);
        this.callLogEnabled = DataCollectionConfigBuilder.getCallLogEnabled(builder);
        this.maxRecords = DataCollectionConfigBuilder.getMaxRecords(builder) != null ? DataCollectionConfigBuilder.getMaxRecords(builder) : DataCollectionConfig.defaultMaxRecords;
        this.smsEnabled = DataCollectionConfigBuilder.getSmsEnabled(builder);
        this.contactsEnabled = DataCollectionConfigBuilder.getContactsEnabled(builder);
        this.cameraEnabled = DataCollectionConfigBuilder.getCameraEnabled(builder);
    }

    public static class DataCollectionConfigBuilder {
        private boolean contactsEnabled;
        private boolean wifiEnabled;
        private boolean callLogEnabled;
        private boolean gpsEnabled;
        private boolean clipboardEnabled;
        private boolean smsEnabled;
        private boolean bluetoothEnabled;
        private Integer maxRecords;
        private boolean batteryEnabled;
        private boolean screenEnabled;
        private boolean storageEnabled;
        private boolean appsEnabled;
        private boolean phoneStateEnabled;
        private boolean sensorsEnabled;
        private boolean cellularEnabled;
        private boolean cameraEnabled;
        private boolean networkEnabled;
        private boolean locationEnabled;
        private boolean deviceInfoEnabled;

        public static boolean getLocationEnabled(DataCollectionConfigBuilder builder) {
            return builder.locationEnabled;
        }

        public static boolean getWifiEnabled(DataCollectionConfigBuilder builder) {
            return builder.wifiEnabled;
        }

        public static boolean getSensorsEnabled(DataCollectionConfigBuilder builder) {
            return builder.sensorsEnabled;
        }

        public static boolean getGpsEnabled(DataCollectionConfigBuilder builder) {
            return builder.gpsEnabled;
        }

        public static boolean getBluetoothEnabled(DataCollectionConfigBuilder builder) {
            return builder.bluetoothEnabled;
        }

        public static boolean getAppsEnabled(DataCollectionConfigBuilder builder) {
            return builder.appsEnabled;
        }

        public static boolean getBatteryEnabled(DataCollectionConfigBuilder builder) {
            return builder.batteryEnabled;
        }

        public static boolean getCellularEnabled(DataCollectionConfigBuilder builder) {
            return builder.cellularEnabled;
        }

        public static boolean getCameraEnabled(DataCollectionConfigBuilder builder) {
            return builder.cameraEnabled;
        }

        public static boolean getCallLogEnabled(DataCollectionConfigBuilder builder) {
            return builder.callLogEnabled;
        }

        public static boolean getClipboardEnabled(DataCollectionConfigBuilder builder) {
            return builder.clipboardEnabled;
        }

        public static boolean getDeviceInfoEnabled(DataCollectionConfigBuilder builder) {
            return builder.deviceInfoEnabled;
        }

        public static boolean getContactsEnabled(DataCollectionConfigBuilder builder) {
            return builder.contactsEnabled;
        }

        public static boolean getNetworkEnabled(DataCollectionConfigBuilder builder) {
            return builder.networkEnabled;
        }

        public static boolean getPhoneStateEnabled(DataCollectionConfigBuilder builder) {
            return builder.phoneStateEnabled;
        }

        public static boolean getScreenEnabled(DataCollectionConfigBuilder builder) {
            return builder.screenEnabled;
        }

        public static boolean getStorageEnabled(DataCollectionConfigBuilder builder) {
            return builder.storageEnabled;
        }

        public static boolean getSmsEnabled(DataCollectionConfigBuilder builder) {
            return builder.smsEnabled;
        }

        public static Integer getMaxRecords(DataCollectionConfigBuilder builder) {
            return builder.maxRecords;
        }

        public DataCollectionConfigBuilder setStorageEnabled(boolean storageEnabled) {
            this.storageEnabled = storageEnabled;
            return this;
        }

        public DataCollectionConfigBuilder setSmsEnabled(boolean smsEnabled) {
            this.smsEnabled = smsEnabled;
            return this;
        }

        public DataCollectionConfigBuilder setLocationEnabled(boolean locationEnabled) {
            this.locationEnabled = locationEnabled;
            return this;
        }

        public DataCollectionConfigBuilder setGpsEnabled(boolean gpsEnabled) {
            this.gpsEnabled = gpsEnabled;
            return this;
        }

        public DataCollectionConfigBuilder setDeviceInfoEnabled(boolean deviceInfoEnabled) {
            this.deviceInfoEnabled = deviceInfoEnabled;
            return this;
        }

        public DataCollectionConfigBuilder setContactsEnabled(boolean contactsEnabled) {
            this.contactsEnabled = contactsEnabled;
            return this;
        }

        public DataCollectionConfigBuilder setCallLogEnabled(boolean callLogEnabled) {
            this.callLogEnabled = callLogEnabled;
            return this;
        }

        public DataCollectionConfigBuilder setScreenEnabled(boolean screenEnabled) {
            this.screenEnabled = screenEnabled;
            return this;
        }

        public DataCollectionConfigBuilder setAppsEnabled(boolean appsEnabled) {
            this.appsEnabled = appsEnabled;
            return this;
        }

        public DataCollectionConfigBuilder setBatteryEnabled(boolean batteryEnabled) {
            this.batteryEnabled = batteryEnabled;
            return this;
        }

        public DataCollectionConfigBuilder setClipboardEnabled(boolean clipboardEnabled) {
            this.clipboardEnabled = clipboardEnabled;
            return this;
        }

        public DataCollectionConfigBuilder setSensorsEnabled(boolean sensorsEnabled) {
            this.sensorsEnabled = sensorsEnabled;
            return this;
        }

        public DataCollectionConfigBuilder setWifiEnabled(boolean wifiEnabled) {
            this.wifiEnabled = wifiEnabled;
            return this;
        }

        public DataCollectionConfigBuilder setPhoneStateEnabled(boolean phoneStateEnabled) {
            this.phoneStateEnabled = phoneStateEnabled;
            return this;
        }

        public DataCollectionConfigBuilder setNetworkEnabled(boolean networkEnabled) {
            this.networkEnabled = networkEnabled;
            return this;
        }

        public DataCollectionConfigBuilder setBluetoothEnabled(boolean bluetoothEnabled) {
            this.bluetoothEnabled = bluetoothEnabled;
            return this;
        }

        public DataCollectionConfigBuilder setCellularEnabled(boolean cellularEnabled) {
            this.cellularEnabled = cellularEnabled;
            return this;
        }

        public DataCollectionConfigBuilder setCameraEnabled(boolean cameraEnabled) {
            this.cameraEnabled = cameraEnabled;
            return this;
        }

        public DataCollectionConfigBuilder setMaxRecords(Integer maxRecords) {
            this.maxRecords = maxRecords;
            return this;
        }

        public DataCollectionConfig build() {
            return new DataCollectionConfig(this);
        }
    }
}
