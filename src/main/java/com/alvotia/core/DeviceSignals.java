/*
 * Holds one snapshot of device, app, network and location readings in public fields and converts
 * it to three other forms: a Serializable map through toMap, a CollectedState through toBuilder,
 * and JSON through DeviceSignalsJsonMapper. The CollectedState constructor copies each value in
 * and wraps the three nested record lists (cell infos, wifi scans, sensor readings) in local
 * record types, dropping null elements. The private convert methods undo that wrapping when data
 * goes out, and both toMap and toBuilder call them. toMap writes many plain values directly and
 * passes several strings, string lists and the extras map through AesUtil.encrypt. It replaces the
 * booleans, app state, permission lists and sensor types with packed long bit masks built by the
 * flag methods. Nothing here is synchronized, and every conversion reads the live fields.
 */
package com.alvotia.core;

import java.io.Serializable;
import java.security.GeneralSecurityException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

/**
 * Both JsonModel2 directions are delegated to DeviceSignalsJsonMapper, so JSON keys live there;
 * toMap uses the DeviceSignalKeys names and its own encodings instead.
 */
public class DeviceSignals implements JsonModel2 {
    /**
     * Only passed to and from CollectedState; neither toMap nor packNetworkFlags reads it, unlike
     * debugMode.
     */
    public Boolean isDebuggable;
    public String installId;
    public String buildId;
    public String deviceModel;
    public String deviceId;
    /**
     * Must be non-null before locationPermissionFlags is called; toMap checks for null first and
     * leaves the key out in that case.
     */
    public List<String> requestedPermissions;
    public List<String> grantedPermissions;
    /**
     * Compared by exact, case-sensitive equality in appStateFlag, so a value such as "foreground"
     * packs to 0.
     */
    public String appState;
    public Boolean locationEnabled;
    public Boolean batteryCharging;
    public String osName;
    public String osVersion;
    public String timezone;
    public Long timestamp;
    /**
     * toMap passes this value through AesUtil.encrypt like the other protected strings, whatever
     * the field name suggests.
     */
    public String encryptedAndroidId;
    public Integer screenWidth;
    public String manufacturer;
    public Boolean rooted;
    public Boolean debugMode;
    public Boolean emulator;
    public Integer screenHeight;
    /**
     * Sent next to batteryScale as two separate raw values; no ratio or percentage is computed
     * here.
     */
    public Double batteryLevel;
    public Integer batteryScale;
    public Boolean adbEnabled;
    public String networkType;
    public String carrier;
    public String locale;
    public String countryCode;
    public String bundleId;
    public String appName;
    public String packageName;
    public String brand;
    public Long uptime;
    public Double accuracy;
    public Double longitude;
    public Float speed;
    public Long bootTime;
    public String kernelVersion;
    public Boolean mockLocation;
    public Boolean hasNfc;
    public String sessionId;
    public String encryptedImei;
    public Integer cpuCount;
    public Long installTime;
    public Integer sensorCount;
    public Integer networkCount;
    public Integer ringerMode;
    /**
     * toMap copies this into a new list without encryption and includes it even when empty, unlike
     * most list fields.
     */
    public List<String> tags;
    public Long updateTime;
    /**
     * Integer codes 0 to 8 that sensorTypeFlags turns into single bits; other codes add nothing to
     * the mask.
     */
    public List<Integer> sensorTypes;
    /**
     * Nested as its own map in toMap, and converted with toDataObject when building a
     * CollectedState.
     */
    public AddressData address;
    public Boolean locationServicesOn;
    public Long scanTime;
    public Long bootCount;
    public List<String> bluetoothDevices;
    public List<String> wifiNetworks;
    public List<String> nearbyBluetooth;
    public List<String> cellTowers;
    public List<String> sensorNames;
    public List<String> installedApps;
    public List<String> runningServices;
    public List<String> recentApps;
    /**
     * A single string, handed to MapUtils.putIfNotNull as-is without encryption.
     */
    public String accounts;
    public List<String> flags;
    /**
     * toMap encrypts the whole map in one call and stores a new HashMap built from the result.
     */
    public Map<String, String> extras;
    public List<String> usbDevices;
    public Boolean tablet;
    public List<String> audioDevices;
    public List<String> classifiers;
    public String ipAddress;
    public Boolean simulated;
    public List<String> dnsServers;
    public List<String> bssids;
    public List<String> cellIds;
    public List<String> gpsSatellites;
    public Integer signalStrength;
    public List<String> ssids;
    public Boolean gyroscope;
    public List<String> processNames;
    public String cpuAbi;
    public Long freeMemory;
    public Long totalMemory;
    public Long freeStorage;
    public String fingerprint;
    public String serialNumber;
    public List<String> vpnInterfaces;
    public List<String> keyboards;
    public Boolean wifiOn;
    public Boolean bluetoothOn;
    public String hardware;
    public String board;
    public Long diskSize;
    public Long ramSize;
    /**
     * toMap wraps this in a one-element list, so the list passed on exists even when lastBoot
     * itself is null.
     */
    public Long lastBoot;
    /**
     * Local wrappers for CompositeKey values; convertCellInfos maps them back and the
     * CollectedState constructor builds them.
     */
    public List<ProfileSnapshot2> cellInfos;
    /**
     * Local wrappers for LocationInfo values, mapped back by convertWifiScans.
     */
    public List<SignalRecord3> wifiScans;
    /**
     * Local wrappers for CellInfo2 values, mapped back by convertSensorReadings.
     */
    public List<TrackedRecord> sensorReadings;

    /**
     * Maps each TrackedRecord through toSnapshot into a new list of the same size and order. A
     * null field returns null so callers can tell it apart from an empty result. Elements must be
     * non-null; the CollectedState constructor skips null ones, but the public field can still
     * hold them.
     */
    private List<CellInfo2> convertSensorReadings() {
        List<TrackedRecord> readings = this.sensorReadings;
        if(readings == null) {
            return null;
        }

        List<CellInfo2> snapshots = new ArrayList<>();

        CellInfo2 snapshot;
        // The add sits in the loop's update clause, so it runs after the body has set snapshot for
        // that element, giving exactly one output per input.
        for(Iterator iterator = readings.iterator(); iterator.hasNext(); snapshots.add(snapshot)) {
            TrackedRecord reading = (TrackedRecord) iterator.next();
            snapshot = reading.toSnapshot();
        }

        return snapshots;
    }

    // 0 when the value is unknown, 1 when false, 3 when true.
    private long booleanFlag(Boolean value) {
        long flag = 0L;
        if(value != null) {
            flag = 1L;
            if(value) {
                // OR-ing 2 onto the known bit makes true 3, not 2, so each value takes two bits
                // and null (0) stays distinct from false (1).
                flag = 1L | 2L;
            }
        }

        return flag;
    }

    /**
     * Same shape as convertSensorReadings: null stays null, and each SignalRecord3 becomes one
     * LocationInfo in order.
     */
    private List<LocationInfo> convertWifiScans() {
        List<SignalRecord3> scans = this.wifiScans;
        if(scans == null) {
            return null;
        }

        List<LocationInfo> infos = new ArrayList<>();

        LocationInfo info;
        for(Iterator iterator = scans.iterator(); iterator.hasNext(); infos.add(info)) {
            SignalRecord3 scan = (SignalRecord3) iterator.next();
            info = scan.toLocationInfo();
        }

        return infos;
    }

    /**
     * Same shape again: each ProfileSnapshot2 becomes one CompositeKey, and a null field returns
     * null.
     */
    private List<CompositeKey> convertCellInfos() {
        List<ProfileSnapshot2> records = this.cellInfos;
        if(records == null) {
            return null;
        }

        List<CompositeKey> keys = new ArrayList<>();

        CompositeKey key;
        for(Iterator iterator = records.iterator(); iterator.hasNext(); keys.add(key)) {
            ProfileSnapshot2 record = (ProfileSnapshot2) iterator.next();
            key = record.toCompositeKey();
        }

        return keys;
    }

    // Packs the boolean states two bits each, as produced by booleanFlag.
    public long packNetworkFlags() {
        // The values are read back through a full CollectedState, so each call also runs all three
        // list conversions, even though only booleans are needed.
        CollectedState state = this.toBuilder();
        long flags = 0L | this.booleanFlag(state.getLocationEnabled());
        flags |= this.booleanFlag(state.getBatteryCharging()) << 2;
        flags |= this.booleanFlag(state.getHasNfc()) << 4;
        flags |= this.booleanFlag(state.getMockLocation()) << 6;
        flags |= this.booleanFlag(state.getRooted()) << 8;
        flags |= this.booleanFlag(state.getDebugMode()) << 10;
        flags |= this.booleanFlag(state.getEmulator()) << 12;
        flags |= this.booleanFlag(state.getAdbEnabled()) << 14;
        flags |= this.booleanFlag(state.getLocationServicesOn()) << 16;
        flags |= this.booleanFlag(state.getTablet()) << 18;
        flags |= this.booleanFlag(state.getSimulated()) << 20;
        flags |= this.booleanFlag(state.getGyroscope()) << 22;
        // wifiOn takes the highest pair, bits 24 and 25; a new state added after it would need
        // shift 26.
        return flags | this.booleanFlag(state.getWifiOn()) << 24;
    }

    /**
     * FOREGROUND gives 1, BACKGROUND gives 2 and any other text gives 0. A null appState throws
     * NullPointerException at the first equals, which is why toMap checks for null before calling
     * this.
     */
    public long appStateFlag() {
        return this.appState.equals("FOREGROUND") ? 1L : this.appState.equals("BACKGROUND") ? 2L : 0L;
    }

    /**
     * Builds a six-bit mask: coarse 1, fine 2, background 4, activity recognition 8, bluetooth
     * connect 16, bluetooth scan 32. For example, coarse, fine and bluetooth scan give 1 | 2 | 32
     * = 35. A null requestedPermissions throws NullPointerException.
     */
    public long locationPermissionFlags() {
        long flags = 0L;
        if(this.requestedPermissions.contains("android.permission.ACCESS_COARSE_LOCATION")) {
            flags = 0L | 1L;
        }

        // The running mask alternates between flags and updated; each step ORs in at most one bit,
        // so the result does not depend on the order of the checks.
        long updated = flags;
        if(this.requestedPermissions.contains("android.permission.ACCESS_FINE_LOCATION")) {
            updated = flags | 2L;
        }

        flags = updated;
        if(this.requestedPermissions.contains("android.permission.ACCESS_BACKGROUND_LOCATION")) {
            flags = updated | 4L;
        }

        updated = flags;
        if(this.requestedPermissions.contains("android.permission.ACTIVITY_RECOGNITION")) {
            updated = flags | 8L;
        }

        flags = updated;
        if(this.requestedPermissions.contains("android.permission.BLUETOOTH_CONNECT")) {
            flags = updated | 16L;
        }

        updated = flags;
        if(this.requestedPermissions.contains("android.permission.BLUETOOTH_SCAN")) {
            updated = flags | 32L;
        }

        return updated;
    }

    /**
     * Builds a raw HashMap keyed by DeviceSignalKeys, so the entry order is not fixed. Plain
     * values go in first, then the encrypted strings, the packed masks, the nested address and the
     * encrypted or converted lists. Any key whose encryption throws GeneralSecurityException is
     * simply absent.
     */
    public Map<String, Serializable> toMap() {
        HashMap map = new HashMap();
        // Numbers and strings in this run are stored unencrypted, exactly as held in the fields.
        MapUtils.putIfNotNull(map, DeviceSignalKeys.DEVICE_ID, this.deviceId);
        MapUtils.putIfNotNull(map, DeviceSignalKeys.INSTALL_ID, this.installId);
        MapUtils.putIfNotNull(map, DeviceSignalKeys.MANUFACTURER, this.manufacturer);
        MapUtils.putIfNotNull(map, DeviceSignalKeys.SCREEN_WIDTH, this.screenWidth);
        MapUtils.putIfNotNull(map, DeviceSignalKeys.SCREEN_HEIGHT, this.screenHeight);
        MapUtils.putIfNotNull(map, DeviceSignalKeys.BATTERY_LEVEL, this.batteryLevel);
        MapUtils.putIfNotNull(map, DeviceSignalKeys.BATTERY_SCALE, this.batteryScale);
        MapUtils.putIfNotNull(map, DeviceSignalKeys.APP_NAME, this.appName);
        MapUtils.putIfNotNull(map, DeviceSignalKeys.NETWORK_TYPE, this.networkType);
        MapUtils.putIfNotNull(map, DeviceSignalKeys.BUNDLE_ID, this.bundleId);
        MapUtils.putIfNotNull(map, DeviceSignalKeys.PACKAGE_NAME, this.packageName);
        MapUtils.putIfNotNull(map, DeviceSignalKeys.COUNTRY_CODE, this.countryCode);
        MapUtils.putIfNotNull(map, DeviceSignalKeys.CARRIER, this.carrier);
        MapUtils.putIfNotNull(map, DeviceSignalKeys.TIMEZONE, this.timezone);
        MapUtils.putIfNotNull(map, DeviceSignalKeys.OS_NAME, this.osName);
        MapUtils.putIfNotNull(map, DeviceSignalKeys.LOCALE, this.locale);
        MapUtils.putIfNotNull(map, DeviceSignalKeys.BRAND, this.brand);
        MapUtils.putIfNotNull(map, DeviceSignalKeys.UPTIME, this.uptime);
        MapUtils.putIfNotNull(map, DeviceSignalKeys.ACCURACY, this.accuracy);
        MapUtils.putIfNotNull(map, DeviceSignalKeys.LONGITUDE, this.longitude);
        MapUtils.putIfNotNull(map, DeviceSignalKeys.SPEED, this.speed);
        MapUtils.putIfNotNull(map, DeviceSignalKeys.KERNEL_VERSION, this.kernelVersion);
        MapUtils.putIfNotNull(map, DeviceSignalKeys.BOOT_TIME, this.bootTime);
        MapUtils.putIfNotNull(map, DeviceSignalKeys.SESSION_ID, this.sessionId);
        MapUtils.putIfNotNull(map, DeviceSignalKeys.ENCRYPTED_IMEI, this.encryptedImei);
        MapUtils.putIfNotNull(map, DeviceSignalKeys.CPU_COUNT, this.cpuCount);
        MapUtils.putIfNotNull(map, DeviceSignalKeys.INSTALL_TIME, this.installTime);
        MapUtils.putIfNotNull(map, DeviceSignalKeys.SENSOR_COUNT, this.sensorCount);
        MapUtils.putIfNotNull(map, DeviceSignalKeys.NETWORK_COUNT, this.networkCount);
        MapUtils.putIfNotNull(map, DeviceSignalKeys.RINGER_MODE, this.ringerMode);
        MapUtils.putIfNotNull(map, DeviceSignalKeys.UPDATE_TIME, this.updateTime);
        MapUtils.putIfNotNull(map, DeviceSignalKeys.SCAN_TIME, this.scanTime);
        MapUtils.putIfNotNull(map, DeviceSignalKeys.BOOT_COUNT, this.bootCount);
        MapUtils.putIfNotNull(map, DeviceSignalKeys.ACCOUNTS, this.accounts);
        MapUtils.putIfNotNull(map, DeviceSignalKeys.SIGNAL_STRENGTH, this.signalStrength);
        MapUtils.putIfNotNull(map, DeviceSignalKeys.FREE_MEMORY, this.freeMemory);
        MapUtils.putIfNotNull(map, DeviceSignalKeys.TOTAL_MEMORY, this.totalMemory);
        MapUtils.putIfNotNull(map, DeviceSignalKeys.FREE_STORAGE, this.freeStorage);
        MapUtils.putIfNotNull(map, DeviceSignalKeys.FINGERPRINT, this.fingerprint);
        MapUtils.putIfNotNull(map, DeviceSignalKeys.BLUETOOTH_ON, this.bluetoothOn);
        MapUtils.putIfNotNull(map, DeviceSignalKeys.HARDWARE, this.hardware);
        MapUtils.putIfNotNull(map, DeviceSignalKeys.BOARD, this.board);
        MapUtils.putIfNotNull(map, DeviceSignalKeys.DEVICE_MODEL, this.deviceModel);
        MapUtils.putIfNotNull(map, DeviceSignalKeys.DISK_SIZE, this.diskSize);
        MapUtils.putIfNotNull(map, DeviceSignalKeys.RAM_SIZE, this.ramSize);
        // The new list is always non-null, so this entry does not depend on lastBoot being set.
        MapUtils.putIfNotNull(map, DeviceSignalKeys.LAST_BOOT, new ArrayList(Collections.singleton(this.lastBoot)));

        // Values that fail to encrypt are left out of the map.
        String value;
        // Each string gets its own try block, so one exception skips only that key and the later
        // blocks still run; a null field skips the encrypt call.
        try {
            String key = DeviceSignalKeys.ENCRYPTED_ANDROID_ID;
            value = this.encryptedAndroidId;
            if(value != null) {
                value = AesUtil.encrypt(value);
            } else {
                value = null;
            }

            MapUtils.putIfNotNull(map, key, value);
        } catch (GeneralSecurityException ignored) {
        }

        try {
            String key = DeviceSignalKeys.OS_VERSION;
            value = this.osVersion;
            if(value != null) {
                value = AesUtil.encrypt(value);
            } else {
                value = null;
            }

            MapUtils.putIfNotNull(map, key, value);
        } catch (GeneralSecurityException ignored) {
        }

        try {
            String key = DeviceSignalKeys.SERIAL_NUMBER;
            value = this.serialNumber;
            if(value != null) {
                value = AesUtil.encrypt(value);
            } else {
                value = null;
            }

            MapUtils.putIfNotNull(map, key, value);
        } catch (GeneralSecurityException ignored) {
        }

        try {
            String key = DeviceSignalKeys.BUILD_ID;
            value = this.buildId;
            if(value != null) {
                value = AesUtil.encrypt(value);
            } else {
                value = null;
            }

            MapUtils.putIfNotNull(map, key, value);
        } catch (GeneralSecurityException ignored) {
        }

        try {
            String key = DeviceSignalKeys.CPU_ABI;
            value = this.cpuAbi;
            if(value != null) {
                value = AesUtil.encrypt(value);
            } else {
                value = null;
            }

            MapUtils.putIfNotNull(map, key, value);
        } catch (GeneralSecurityException ignored) {
        }

        // Guarded here because the encrypt call is made directly, not through putIfNotNull.
        if(this.extras != null) {
            try {
                map.put(DeviceSignalKeys.EXTRAS, new HashMap(AesUtil.encrypt(this.extras)));
            } catch (GeneralSecurityException ignored) {
            }
        }

        // Stored with map.put after an explicit null check, and copied into an ArrayList so the
        // map holds a Serializable list.
        if(this.tags != null) {
            ArrayList tagList = new ArrayList(this.tags);
            map.put(DeviceSignalKeys.TAGS, tagList);
        }

        MapUtils.putIfNotNull(map, DeviceSignalKeys.TIMESTAMP, this.timestamp);
        // Checked here because appStateFlag would throw on null.
        if(this.appState != null) {
            map.put(DeviceSignalKeys.APP_STATE, this.appStateFlag());
        }

        // Always present: when every boolean is null the mask is 0, which a reader decodes as all
        // unknown.
        map.put(DeviceSignalKeys.NETWORK_FLAGS, this.packNetworkFlags());
        // The two permission masks use different bit layouts: bit 16 is bluetooth connect in the
        // requested mask but the Play services activity permission in the granted mask, so they
        // cannot be compared bit for bit.
        if(this.requestedPermissions != null) {
            map.put(DeviceSignalKeys.REQUESTED_PERMISSION_FLAGS, this.locationPermissionFlags());
        }

        if(this.grantedPermissions != null) {
            map.put(DeviceSignalKeys.GRANTED_PERMISSION_FLAGS, this.grantedPermissionFlags());
        }

        // Guarded because sensorTypeFlags iterates the list directly.
        if(this.sensorTypes != null) {
            map.put(DeviceSignalKeys.SENSOR_TYPE_FLAGS, this.sensorTypeFlags());
        }

        // The address is nested as its own map from AddressData.toMap instead of being flattened
        // into this one.
        if(this.address != null) {
            map.put(DeviceSignalKeys.ADDRESS, this.address.toMap());
        }

        // Encrypted lists are added only when non-empty, so a missing key can mean null, empty or
        // a failed encryption.
        if(this.nearbyBluetooth != null && !this.nearbyBluetooth.isEmpty()) {
            try {
                map.put(DeviceSignalKeys.NEARBY_BLUETOOTH, new ArrayList(AesUtil.encrypt(this.nearbyBluetooth)));
            } catch (GeneralSecurityException ignored) {
            }
        }

        if(this.wifiNetworks != null && !this.wifiNetworks.isEmpty()) {
            try {
                map.put(DeviceSignalKeys.WIFI_NETWORKS, new ArrayList(AesUtil.encrypt(this.wifiNetworks)));
            } catch (GeneralSecurityException ignored) {
            }
        }

        if(this.bluetoothDevices != null && !this.bluetoothDevices.isEmpty()) {
            try {
                map.put(DeviceSignalKeys.BLUETOOTH_DEVICES, new ArrayList(AesUtil.encrypt(this.bluetoothDevices)));
            } catch (GeneralSecurityException ignored) {
            }
        }

        if(this.sensorNames != null && !this.sensorNames.isEmpty()) {
            try {
                map.put(DeviceSignalKeys.SENSOR_NAMES, new ArrayList(AesUtil.encrypt(this.sensorNames)));
            } catch (GeneralSecurityException ignored) {
            }
        }

        if(this.cellTowers != null && !this.cellTowers.isEmpty()) {
            try {
                map.put(DeviceSignalKeys.CELL_TOWERS, new ArrayList(AesUtil.encrypt(this.cellTowers)));
            } catch (GeneralSecurityException ignored) {
            }
        }

        if(this.flags != null && !this.flags.isEmpty()) {
            try {
                map.put(DeviceSignalKeys.FLAGS, new ArrayList(AesUtil.encrypt(this.flags)));
            } catch (GeneralSecurityException ignored) {
            }
        }

        if(this.usbDevices != null && !this.usbDevices.isEmpty()) {
            try {
                map.put(DeviceSignalKeys.USB_DEVICES, new ArrayList(AesUtil.encrypt(this.usbDevices)));
            } catch (GeneralSecurityException ignored) {
            }
        }

        if(this.audioDevices != null && !this.audioDevices.isEmpty()) {
            try {
                map.put(DeviceSignalKeys.AUDIO_DEVICES, new ArrayList(AesUtil.encrypt(this.audioDevices)));
            } catch (GeneralSecurityException ignored) {
            }
        }

        if(this.classifiers != null && !this.classifiers.isEmpty()) {
            try {
                map.put(DeviceSignalKeys.CLASSIFIERS, new ArrayList(AesUtil.encrypt(this.classifiers)));
            } catch (GeneralSecurityException ignored) {
            }
        }

        // Running services and recent apps are copied without encryption, but they still need to
        // be non-empty.
        if(this.runningServices != null && !this.runningServices.isEmpty()) {
            map.put(DeviceSignalKeys.RUNNING_SERVICES, new ArrayList(this.runningServices));
        }

        // Cell infos are first turned back into CompositeKey values, and ProfileSnapshot2.deviceId
        // then builds the value stored under CELL_INFOS.
        List cellInfoKeys = this.convertCellInfos();
        if(cellInfoKeys != null && !cellInfoKeys.isEmpty()) {
            map.put(DeviceSignalKeys.CELL_INFOS, ProfileSnapshot2.deviceId(cellInfoKeys));
        }

        if(this.installedApps != null && !this.installedApps.isEmpty()) {
            try {
                map.put(DeviceSignalKeys.INSTALLED_APPS, new ArrayList(AesUtil.encrypt(this.installedApps)));
            } catch (GeneralSecurityException ignored) {
            }
        }

        if(this.recentApps != null && !this.recentApps.isEmpty()) {
            map.put(DeviceSignalKeys.RECENT_APPS, new ArrayList(this.recentApps));
        }

        // A single encrypted string stored directly, not wrapped in a list.
        if(this.ipAddress != null) {
            try {
                map.put(DeviceSignalKeys.IP_ADDRESS, AesUtil.encrypt(this.ipAddress));
            } catch (GeneralSecurityException ignored) {
            }
        }

        if(this.dnsServers != null && !this.dnsServers.isEmpty()) {
            try {
                map.put(DeviceSignalKeys.DNS_SERVERS, new ArrayList(AesUtil.encrypt(this.dnsServers)));
            } catch (GeneralSecurityException ignored) {
            }
        }

        if(this.bssids != null && !this.bssids.isEmpty()) {
            try {
                map.put(DeviceSignalKeys.BSSIDS, new ArrayList(AesUtil.encrypt(this.bssids)));
            } catch (GeneralSecurityException ignored) {
            }
        }

        if(this.cellIds != null && !this.cellIds.isEmpty()) {
            try {
                map.put(DeviceSignalKeys.CELL_IDS, new ArrayList(AesUtil.encrypt(this.cellIds)));
            } catch (GeneralSecurityException ignored) {
            }
        }

        if(this.gpsSatellites != null && !this.gpsSatellites.isEmpty()) {
            try {
                map.put(DeviceSignalKeys.GPS_SATELLITES, new ArrayList(AesUtil.encrypt(this.gpsSatellites)));
            } catch (GeneralSecurityException ignored) {
            }
        }

        if(this.ssids != null && !this.ssids.isEmpty()) {
            try {
                map.put(DeviceSignalKeys.SSIDS, new ArrayList(AesUtil.encrypt(this.ssids)));
            } catch (GeneralSecurityException ignored) {
            }
        }

        if(this.processNames != null && !this.processNames.isEmpty()) {
            try {
                map.put(DeviceSignalKeys.PROCESS_NAMES, new ArrayList(AesUtil.encrypt(this.processNames)));
            } catch (GeneralSecurityException ignored) {
            }
        }

        if(this.vpnInterfaces != null && !this.vpnInterfaces.isEmpty()) {
            try {
                map.put(DeviceSignalKeys.VPN_INTERFACES, new ArrayList(AesUtil.encrypt(this.vpnInterfaces)));
            } catch (GeneralSecurityException ignored) {
            }
        }

        if(this.keyboards != null && !this.keyboards.isEmpty()) {
            try {
                map.put(DeviceSignalKeys.KEYBOARDS, new ArrayList(AesUtil.encrypt(this.keyboards)));
            } catch (GeneralSecurityException ignored) {
            }
        }

        // Wifi scans go back to LocationInfo values before SignalRecord3.toExtendedMaps turns them
        // into the stored value.
        List wifiScanInfos = this.convertWifiScans();
        if(wifiScanInfos != null && !wifiScanInfos.isEmpty()) {
            map.put(DeviceSignalKeys.WIFI_SCANS, SignalRecord3.toExtendedMaps(wifiScanInfos));
        }

        // Sensor readings go back to CellInfo2 snapshots, then TrackedRecord.toSnakeCaseMapList
        // builds the stored value.
        List sensorSnapshots = this.convertSensorReadings();
        if(sensorSnapshots != null && !sensorSnapshots.isEmpty()) {
            map.put(DeviceSignalKeys.SENSOR_READINGS, TrackedRecord.toSnakeCaseMapList(sensorSnapshots));
        }

        // The raw map is returned as Map<String, Serializable> without a check, so every value
        // above must be Serializable for callers to rely on the type.
        return map;
    }

    @Override
    public void fromJson(JSONObject jsonObject) throws AlvotiaException2 {
        DeviceSignalsJsonMapper.readInto(this, jsonObject);
    }

    @Override
    public JSONObject toJson() throws AlvotiaException2 {
        return DeviceSignalsJsonMapper.toJson(this);
    }

    /**
     * Builds a thirteen-bit mask from 1 up to 4096 in the order of the checks below. For example,
     * fine location, wifi state and bluetooth scan give 2 | 32 | 4096 = 4130. A null
     * grantedPermissions throws NullPointerException, so toMap checks first.
     */
    public long grantedPermissionFlags() {
        long flags = 0L;
        if(this.grantedPermissions.contains("android.permission.ACCESS_COARSE_LOCATION")) {
            flags = 0L | 1L;
        }

        long updated = flags;
        if(this.grantedPermissions.contains("android.permission.ACCESS_FINE_LOCATION")) {
            updated = flags | 2L;
        }

        flags = updated;
        if(this.grantedPermissions.contains("android.permission.ACCESS_BACKGROUND_LOCATION")) {
            flags = updated | 4L;
        }

        updated = flags;
        if(this.grantedPermissions.contains("android.permission.ACTIVITY_RECOGNITION")) {
            updated = flags | 8L;
        }

        flags = updated;
        // The Play services activity permission gets its own bit, 16, separate from the platform
        // one at 8.
        if(this.grantedPermissions.contains("com.google.android.gms.permission.ACTIVITY_RECOGNITION")) {
            flags = updated | 16L;
        }

        updated = flags;
        if(this.grantedPermissions.contains("android.permission.ACCESS_WIFI_STATE")) {
            updated = flags | 32L;
        }

        flags = updated;
        if(this.grantedPermissions.contains("android.permission.CHANGE_WIFI_STATE")) {
            flags = updated | 64L;
        }

        updated = flags;
        if(this.grantedPermissions.contains("android.permission.RECEIVE_BOOT_COMPLETED")) {
            updated = flags | 128L;
        }

        flags = updated;
        if(this.grantedPermissions.contains("android.permission.QUERY_ALL_PACKAGES")) {
            flags = updated | 256L;
        }

        updated = flags;
        if(this.grantedPermissions.contains("android.permission.BLUETOOTH")) {
            updated = flags | 512L;
        }

        flags = updated;
        if(this.grantedPermissions.contains("android.permission.BLUETOOTH_ADMIN")) {
            flags = updated | 1024L;
        }

        updated = flags;
        if(this.grantedPermissions.contains("android.permission.BLUETOOTH_CONNECT")) {
            updated = flags | 2048L;
        }

        flags = updated;
        if(this.grantedPermissions.contains("android.permission.BLUETOOTH_SCAN")) {
            flags = updated | 4096L;
        }

        return flags;
    }

    /**
     * Maps sensor codes to bits out of numeric order: 6 is 1, 0 is 2, 1 is 4, 3 is 8, 4 is 16, 5
     * is 32, 2 is 64, 7 is 128 and 8 is 256. For example, [0, 2, 6] gives 2 | 64 | 1 = 67.
     * Repeated codes leave the mask unchanged.
     */
    public long sensorTypeFlags() {
        long flags = 0L;

        long bit;
        // The OR runs in the update clause after the switch has set bit. Unknown codes set bit to
        // 0 and so add nothing, and a null element throws when it is unboxed.
        for(Iterator iterator = this.sensorTypes.iterator(); iterator.hasNext(); flags |= bit) {
            switch(((Integer) iterator.next()).intValue()) {
            case 0:
                bit = 2L;
                break;
            case 1:
                bit = 4L;
                break;
            case 2:
                bit = 64L;
                break;
            case 3:
                bit = 8L;
                break;
            case 4:
                bit = 16L;
                break;
            case 5:
                bit = 32L;
                break;
            case 6:
                bit = 1L;
                break;
            case 7:
                bit = 128L;
                break;
            case 8:
                bit = 256L;
                break;
            default:
                // Without this default, bit would keep the previous element's value for an unknown
                // code, or be unassigned on the first one.
                bit = 0L;
            }
        }

        return flags;
    }

    /**
     * Passes each scalar and the list and map references straight to the builder. Only address and
     * the three nested record lists are converted, and those are rebuilt on every call. The chain
     * is split only to turn address into its data object, leaving null as null.
     */
    public CollectedState toBuilder() {
        CollectedState.CollectedStateBuilder builder = new CollectedState.CollectedStateBuilder().withIsDebuggable(this.isDebuggable).withInstallId(this.installId).withBuildId(this.buildId).withDeviceModel(this.deviceModel).withDeviceId(this.deviceId).withRequestedPermissions(this.requestedPermissions).withGrantedPermissions(this.grantedPermissions).withAppState(this.appState).withLocationEnabled(this.locationEnabled).withBatteryCharging(this.batteryCharging).withOsName(this.osName).withOsVersion(this.osVersion).withTimezone(this.timezone).withTimestamp(this.timestamp).withEncryptedAndroidId(this.encryptedAndroidId).withScreenWidth(this.screenWidth).withManufacturer(this.manufacturer).withRooted(this.rooted).withDebugMode(this.debugMode).withEmulator(this.emulator).withScreenHeight(this.screenHeight).withBatteryLevel(this.batteryLevel).withBatteryScale(this.batteryScale).withAdbEnabled(this.adbEnabled).withNetworkType(this.networkType).withCarrier(this.carrier).withLocale(this.locale).withCountryCode(this.countryCode).withBundleId(this.bundleId).withAppName(this.appName).withPackageName(this.packageName).withBrand(this.brand).withUptime(this.uptime).withAccuracy(this.accuracy).withLongitude(this.longitude).withSpeed(this.speed).withBootTime(this.bootTime).withKernelVersion(this.kernelVersion).withMockLocation(this.mockLocation).withHasNfc(this.hasNfc).withSessionId(this.sessionId).withEncryptedImei(this.encryptedImei).withCpuCount(this.cpuCount).withInstallTime(this.installTime).withSensorCount(this.sensorCount).withNetworkCount(this.networkCount).withRingerMode(this.ringerMode).withTags(this.tags).withUpdateTime(this.updateTime).withSensorTypes(this.sensorTypes);
        AddressData address = this.address;

        // The three convert calls create fresh lists here, so changes to the returned state's
        // nested lists do not reach this object's fields.
        return builder.withAddress(address != null ? address.toDataObject() : null).withLocationServicesOn(this.locationServicesOn).withScanTime(this.scanTime).withBootCount(this.bootCount).withInstalledApps(this.installedApps).withBluetoothDevices(this.bluetoothDevices).withRunningServices(this.runningServices).withWifiNetworks(this.wifiNetworks).withNearbyBluetooth(this.nearbyBluetooth).withSensorNames(this.sensorNames).withCellTowers(this.cellTowers).withRecentApps(this.recentApps).withAccounts(this.accounts).withCellInfos(this.convertCellInfos()).withUsbDevices(this.usbDevices).withFlags(this.flags).withExtras(this.extras).withTablet(this.tablet).withClassifiers(this.classifiers).withAudioDevices(this.audioDevices).withIpAddress(this.ipAddress).withSimulated(this.simulated).withDnsServers(this.dnsServers).withBssids(this.bssids).withCellIds(this.cellIds).withGpsSatellites(this.gpsSatellites).withSignalStrength(this.signalStrength).withSsids(this.ssids).withGyroscope(this.gyroscope).withProcessNames(this.processNames).withCpuAbi(this.cpuAbi).withFreeMemory(this.freeMemory).withTotalMemory(this.totalMemory).withFingerprint(this.fingerprint).withFreeStorage(this.freeStorage).withSerialNumber(this.serialNumber).withVpnInterfaces(this.vpnInterfaces).withKeyboards(this.keyboards).withWifiOn(this.wifiOn).withBluetoothOn(this.bluetoothOn).withHardware(this.hardware).withBoard(this.board).withWifiScans(this.convertWifiScans()).withSensorReadings(this.convertSensorReadings()).withDiskSize(this.diskSize).withRamSize(this.ramSize).withLastBoot(this.lastBoot).build();
    }

    /**
     * Runs the empty constructor first so every field starts null, then fills it from JSON; an
     * AlvotiaException2 from the mapper reaches the caller and no instance is returned.
     */
    public DeviceSignals(JSONObject jsonObject) throws AlvotiaException2 {
        this();
        this.fromJson(jsonObject);
    }

    /**
     * Every field starts null, and toMap and the flag packer treat null as unknown.
     */
    public DeviceSignals() {
    }

    /**
     * Copies every value the getters return. Lists and maps are assigned as returned, with no copy
     * made here, while address and the three nested lists are wrapped in local types.
     */
    public DeviceSignals(CollectedState state) {
        this.isDebuggable = state.getIsDebuggable();
        this.installId = state.getInstallId();
        this.buildId = state.getBuildId();
        this.deviceModel = state.getDeviceModel();
        this.deviceId = state.getDeviceId();
        this.requestedPermissions = state.getRequestedPermissions();
        this.grantedPermissions = state.getGrantedPermissions();
        this.appState = state.getAppState();
        this.locationEnabled = state.getLocationEnabled();
        this.batteryCharging = state.getBatteryCharging();
        this.osName = state.getOsName();
        this.osVersion = state.getOsVersion();
        this.timezone = state.getTimezone();
        this.timestamp = state.getTimestamp();
        this.encryptedAndroidId = state.getEncryptedAndroidId();
        this.screenWidth = state.getScreenWidth();
        this.manufacturer = state.getManufacturer();
        this.rooted = state.getRooted();
        this.debugMode = state.getDebugMode();
        this.emulator = state.getEmulator();
        this.screenHeight = state.getScreenHeight();
        this.batteryLevel = state.getBatteryLevel();
        this.batteryScale = state.getBatteryScale();
        this.adbEnabled = state.getAdbEnabled();
        this.networkType = state.getNetworkType();
        this.carrier = state.getCarrier();
        this.locale = state.getLocale();
        this.countryCode = state.getCountryCode();
        this.bundleId = state.getBundleId();
        this.appName = state.getAppName();
        this.packageName = state.getPackageName();
        this.brand = state.getBrand();
        this.uptime = state.getUptime();
        this.accuracy = state.getAccuracy();
        this.longitude = state.getLongitude();
        this.speed = state.getSpeed();
        this.bootTime = state.getBootTime();
        this.kernelVersion = state.getKernelVersion();
        this.mockLocation = state.getMockLocation();
        this.hasNfc = state.getHasNfc();
        this.sessionId = state.getSessionId();
        this.encryptedImei = state.getEncryptedImei();
        this.cpuCount = state.getCpuCount();
        this.installTime = state.getInstallTime();
        this.sensorCount = state.getSensorCount();
        this.networkCount = state.getNetworkCount();
        this.ringerMode = state.getRingerMode();
        this.tags = state.getTags();
        this.updateTime = state.getUpdateTime();
        this.sensorTypes = state.getSensorTypes();
        // A null address stays null instead of becoming an empty AddressData.
        this.address = state.getAddress() != null ? new AddressData(state.getAddress()) : null;
        this.locationServicesOn = state.getLocationServicesOn();
        this.scanTime = state.getScanTime();
        this.bootCount = state.getBootCount();
        this.bluetoothDevices = state.getBluetoothDevices();
        this.wifiNetworks = state.getWifiNetworks();
        this.nearbyBluetooth = state.getNearbyBluetooth();
        this.cellTowers = state.getCellTowers();
        this.sensorNames = state.getSensorNames();
        this.installedApps = state.getInstalledApps();
        this.runningServices = state.getRunningServices();
        this.recentApps = state.getRecentApps();
        this.accounts = state.getAccounts();
        this.flags = state.getFlags();
        this.extras = state.getExtras();
        this.usbDevices = state.getUsbDevices();
        this.tablet = state.getTablet();
        this.audioDevices = state.getAudioDevices();
        this.classifiers = state.getClassifiers();
        this.ipAddress = state.getIpAddress();
        this.simulated = state.getSimulated();
        this.dnsServers = state.getDnsServers();
        this.bssids = state.getBssids();
        this.cellIds = state.getCellIds();
        this.gpsSatellites = state.getGpsSatellites();
        this.signalStrength = state.getSignalStrength();
        this.ssids = state.getSsids();
        this.gyroscope = state.getGyroscope();
        this.processNames = state.getProcessNames();
        this.cpuAbi = state.getCpuAbi();
        this.freeMemory = state.getFreeMemory();
        this.totalMemory = state.getTotalMemory();
        this.freeStorage = state.getFreeStorage();
        this.fingerprint = state.getFingerprint();
        this.serialNumber = state.getSerialNumber();
        this.vpnInterfaces = state.getVpnInterfaces();
        this.keyboards = state.getKeyboards();
        this.wifiOn = state.getWifiOn();
        this.bluetoothOn = state.getBluetoothOn();
        this.hardware = state.getHardware();
        this.board = state.getBoard();
        this.diskSize = state.getDiskSize();
        this.ramSize = state.getRamSize();
        this.lastBoot = state.getLastBoot();
        // Rebuilds the cell infos as ProfileSnapshot2 wrappers and skips null elements, so the
        // list can be shorter than the source. A null source leaves the field null rather than
        // empty.
        if(state.getCellInfos() != null) {
            ArrayList cellInfoRecords = new ArrayList();
            Iterator iterator = state.getCellInfos().iterator();

            while(iterator.hasNext()) {
                CompositeKey cellInfo = (CompositeKey) iterator.next();
                if(cellInfo != null) {
                    cellInfoRecords.add(new ProfileSnapshot2(cellInfo));
                }
            }

            this.cellInfos = cellInfoRecords;
        }

        // Wifi scans follow the same rule: null elements are dropped and a null source keeps the
        // field null.
        if(state.getWifiScans() != null) {
            ArrayList wifiScanRecords = new ArrayList();
            Iterator iterator = state.getWifiScans().iterator();

            while(iterator.hasNext()) {
                LocationInfo wifiScan = (LocationInfo) iterator.next();
                if(wifiScan != null) {
                    wifiScanRecords.add(new SignalRecord3(wifiScan));
                }
            }

            this.wifiScans = wifiScanRecords;
        }

        // Sensor readings follow the same rule, which also guarantees that convertSensorReadings
        // never meets a null element built by this constructor.
        if(state.getSensorReadings() != null) {
            ArrayList readingRecords = new ArrayList();
            Iterator iterator = state.getSensorReadings().iterator();

            while(iterator.hasNext()) {
                CellInfo2 reading = (CellInfo2) iterator.next();
                if(reading != null) {
                    readingRecords.add(new TrackedRecord(reading));
                }
            }

            this.sensorReadings = readingRecords;
        }

    }
}
