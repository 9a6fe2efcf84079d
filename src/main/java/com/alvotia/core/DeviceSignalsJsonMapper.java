package com.alvotia.core;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class DeviceSignalsJsonMapper {
    private static final String KEY_IS_DEBUGGABLE = XSign.transform(
        new byte[0]);

    private static final String KEY_INSTALL_ID = XSign.transform(
        new byte[0]);

    private static final String KEY_BUILD_ID = XSign.transform(
        new byte[0]);

    private static final String KEY_DEVICE_MODEL = XSign.transform(
        new byte[0]);

    private static final String KEY_DEVICE_ID = XSign.transform(
        new byte[0]);

    private static final String KEY_REQUESTED_PERMISSIONS = XSign
        .transform(new byte[0]);

    private static final String KEY_GRANTED_PERMISSIONS = XSign
        .transform(new byte[0]);

    private static final String KEY_APP_STATE = XSign.transform(
        new byte[0]);

    private static final String KEY_LOCATION_ENABLED = XSign
        .transform(new byte[0]);

    private static final String KEY_BATTERY_CHARGING = XSign
        .transform(new byte[0]);

    private static final String KEY_OS_NAME = XSign.transform(
        new byte[0]);

    private static final String KEY_OS_VERSION = XSign.transform(
        new byte[0]);

    private static final String KEY_TIMEZONE = XSign.transform(
        new byte[0]);

    private static final String KEY_TIMESTAMP = XSign.transform(
        new byte[0]);

    private static final String KEY_ENCRYPTED_ANDROID_ID = XSign.transform(
        new byte[0]);

    private static final String KEY_SCREEN_WIDTH = XSign.transform(
        new byte[0]);

    private static final String KEY_MANUFACTURER = XSign.transform(
        new byte[0]);

    private static final String KEY_ROOTED = XSign.transform(
        new byte[0]);

    private static final String KEY_DEBUG_MODE = XSign.transform(
        new byte[0]);

    private static final String KEY_EMULATOR = XSign.transform(
        new byte[0]);

    private static final String KEY_SCREEN_HEIGHT = XSign.transform(
        new byte[0]);

    private static final String KEY_BATTERY_LEVEL = XSign.transform(
        new byte[0]);

    private static final String KEY_BATTERY_SCALE = XSign.transform(
        new byte[0]);

    private static final String KEY_ADB_ENABLED = XSign.transform(
        new byte[0]);

    private static final String KEY_NETWORK_TYPE = XSign.transform(
        new byte[0]);

    private static final String KEY_CARRIER = XSign.transform(
        new byte[0]);

    private static final String KEY_LOCALE = XSign.transform(
        new byte[0]);

    private static final String KEY_COUNTRY_CODE = XSign.transform(
        new byte[0]);

    private static final String KEY_BUNDLE_ID = XSign.transform(
        new byte[0]);

    private static final String KEY_APP_NAME = XSign.transform(
        new byte[0]);

    private static final String KEY_PACKAGE_NAME = XSign.transform(
        new byte[0]);

    private static final String KEY_BRAND = XSign.transform(
        new byte[0]);

    private static final String KEY_UPTIME = XSign.transform(
        new byte[0]);

    private static final String KEY_ACCURACY = XSign.transform(
        new byte[0]);

    private static final String KEY_LONGITUDE = XSign.transform(
        new byte[0]);

    private static final String KEY_SPEED = XSign.transform(
        new byte[0]);

    private static final String KEY_BOOT_TIME = XSign.transform(
        new byte[0]);

    private static final String KEY_KERNEL_VERSION = XSign.transform(
        new byte[0]);

    private static final String KEY_MOCK_LOCATION = XSign.transform(
        new byte[0]);

    private static final String KEY_HAS_NFC = XSign.transform(
        new byte[0]);

    private static final String KEY_SESSION_ID = XSign.transform(
        new byte[0]);

    private static final String KEY_ENCRYPTED_IMEI = XSign.transform(
        new byte[0]);

    private static final String KEY_CPU_COUNT = XSign.transform(
        new byte[0]);

    private static final String KEY_INSTALL_TIME = XSign.transform(
        new byte[0]);

    private static final String KEY_SENSOR_COUNT = XSign.transform(
        new byte[0]);

    private static final String KEY_NETWORK_COUNT = XSign.transform(
        new byte[0]);

    private static final String KEY_RINGER_MODE = XSign.transform(
        new byte[0]);

    private static final String KEY_TAGS = XSign.transform(
        new byte[0]);

    private static final String KEY_UPDATE_TIME = XSign.transform(
        new byte[0]);

    private static final String KEY_SENSOR_TYPES = XSign.transform(
        new byte[0]);

    private static final String KEY_WIFI_INFO = XSign.transform(
        new byte[0]);

    private static final String KEY_LOCATION_SERVICES_ON = XSign
        .transform(new byte[0]);

    private static final String KEY_SCAN_TIME = XSign.transform(
        new byte[0]);

    private static final String KEY_BOOT_COUNT = XSign.transform(
        new byte[0]);

    private static final String KEY_NEARBY_BLUETOOTH = XSign
        .transform(new byte[0]);

    private static final String KEY_WIFI_NETWORKS = XSign.transform(
        new byte[0]);

    private static final String KEY_BLUETOOTH_DEVICES = XSign
        .transform(new byte[0]);

    private static final String KEY_CELL_TOWERS = XSign.transform(
        new byte[0]);

    private static final String KEY_SENSOR_NAMES = XSign.transform(
        new byte[0]);

    private static final String KEY_INSTALLED_APPS = XSign.transform(
        new byte[0]);

    private static final String KEY_RUNNING_SERVICES = XSign
        .transform(new byte[0]);

    private static final String KEY_RECENT_APPS = XSign.transform(
        new byte[0]);

    private static final String KEY_CELL_INFOS = XSign.transform(
        new byte[0]);

    private static final String KEY_ACCOUNTS = XSign.transform(
        new byte[0]);

    private static final String KEY_USB_DEVICES = XSign.transform(
        new byte[0]);

    private static final String KEY_FLAGS = XSign.transform(
        new byte[0]);

    private static final String KEY_EXTRAS = XSign.transform(
        new byte[0]);

    private static final String KEY_TABLET = XSign.transform(
        new byte[0]);

    private static final String KEY_AUDIO_DEVICES = XSign.transform(
        new byte[0]);

    private static final String KEY_CLASSIFIERS = XSign.transform(
        new byte[0]);

    private static final String KEY_IP_ADDRESS = XSign.transform(
        new byte[0]);

    private static final String KEY_SIMULATED = XSign.transform(
        new byte[0]);

    private static final String KEY_DNS_SERVERS = XSign.transform(
        new byte[0]);

    private static final String KEY_BSSIDS = XSign.transform(
        new byte[0]);

    private static final String KEY_CELL_IDS = XSign.transform(
        new byte[0]);

    private static final String KEY_GPS_SATELLITES = XSign.transform(
        new byte[0]);

    private static final String KEY_SIGNAL_STRENGTH = XSign.transform(
        new byte[0]);

    private static final String KEY_SSIDS = XSign.transform(
        new byte[0]);

    private static final String KEY_GYROSCOPE = XSign.transform(
        new byte[0]);

    private static final String KEY_PROCESS_NAMES = XSign.transform(
        new byte[0]);

    private static final String KEY_CPU_ABI = XSign.transform(
        new byte[0]);

    private static final String KEY_FREE_MEMORY = XSign.transform(
        new byte[0]);

    private static final String KEY_TOTAL_MEMORY = XSign.transform(
        new byte[0]);

    private static final String KEY_FREE_STORAGE = XSign.transform(
        new byte[0]);

    private static final String KEY_FINGERPRINT = XSign.transform(
        new byte[0]);

    private static final String KEY_SERIAL_NUMBER = XSign.transform(
        new byte[0]);

    private static final String KEY_VPN_INTERFACES = XSign.transform(
        new byte[0]);

    private static final String KEY_KEYBOARDS = XSign.transform(
        new byte[0]);

    private static final String KEY_WIFI_ON = XSign.transform(
        new byte[0]);

    private static final String KEY_BLUETOOTH_ON = XSign.transform(
        new byte[0]);

    private static final String KEY_HARDWARE = XSign.transform(
        new byte[0]);

    private static final String KEY_BOARD = XSign.transform(
        new byte[0]);

    private static final String KEY_WIFI_SCANS = XSign.transform(
        new byte[0]);

    private static final String KEY_SENSOR_READINGS = XSign.transform(
        new byte[0]);

    private static final String KEY_DISK_SIZE = XSign.transform(
        new byte[0]);

    private static final String KEY_RAM_SIZE = XSign.transform(
        new byte[0]);

    private static final String KEY_LAST_BOOT = XSign.transform(
        new byte[0]);

    public static JSONObject toJson(final DeviceSignals model) throws AlvotiaException2 {
        try {
            final JSONObject object = new JSONObject();
            object.put(KEY_IS_DEBUGGABLE, model.isDebuggable);
            object.put(KEY_INSTALL_ID, model.installId);
            object.put(KEY_BUILD_ID, model.buildId);
            object.put(KEY_DEVICE_MODEL, model.deviceModel);
            object.put(KEY_DEVICE_ID, model.deviceId);
            if(model.requestedPermissions != null) {
                JSONArray array = new JSONArray();
                for(final String element : model.requestedPermissions) {
                    if(element != null) {
                        array.put(element);
                    }
                }
                object.put(KEY_REQUESTED_PERMISSIONS, array);
            }
            if(model.grantedPermissions != null) {
                JSONArray array = new JSONArray();
                for(final String element : model.grantedPermissions) {
                    if(element != null) {
                        array.put(element);
                    }
                }
                object.put(KEY_GRANTED_PERMISSIONS, array);
            }
            object.put(KEY_APP_STATE, model.appState);
            object.put(KEY_LOCATION_ENABLED, model.locationEnabled);
            object.put(KEY_BATTERY_CHARGING, model.batteryCharging);
            object.put(KEY_OS_NAME, model.osName);
            object.put(KEY_OS_VERSION, model.osVersion);
            object.put(KEY_TIMEZONE, model.timezone);
            object.put(KEY_TIMESTAMP, model.timestamp);
            object.put(KEY_ENCRYPTED_ANDROID_ID, model.encryptedAndroidId);
            object.put(KEY_SCREEN_WIDTH, model.screenWidth);
            object.put(KEY_MANUFACTURER, model.manufacturer);
            object.put(KEY_ROOTED, model.rooted);
            object.put(KEY_DEBUG_MODE, model.debugMode);
            object.put(KEY_EMULATOR, model.emulator);
            object.put(KEY_SCREEN_HEIGHT, model.screenHeight);
            object.put(KEY_BATTERY_LEVEL, model.batteryLevel);
            object.put(KEY_BATTERY_SCALE, model.batteryScale);
            object.put(KEY_ADB_ENABLED, model.adbEnabled);
            object.put(KEY_NETWORK_TYPE, model.networkType);
            object.put(KEY_CARRIER, model.carrier);
            object.put(KEY_LOCALE, model.locale);
            object.put(KEY_COUNTRY_CODE, model.countryCode);
            object.put(KEY_BUNDLE_ID, model.bundleId);
            object.put(KEY_APP_NAME, model.appName);
            object.put(KEY_PACKAGE_NAME, model.packageName);
            object.put(KEY_BRAND, model.brand);
            object.put(KEY_UPTIME, model.uptime);
            object.put(KEY_ACCURACY, model.accuracy);
            object.put(KEY_LONGITUDE, model.longitude);
            object.put(KEY_SPEED, model.speed);
            object.put(KEY_BOOT_TIME, model.bootTime);
            object.put(KEY_KERNEL_VERSION, model.kernelVersion);
            object.put(KEY_MOCK_LOCATION, model.mockLocation);
            object.put(KEY_HAS_NFC, model.hasNfc);
            object.put(KEY_SESSION_ID, model.sessionId);
            object.put(KEY_ENCRYPTED_IMEI, model.encryptedImei);
            object.put(KEY_CPU_COUNT, model.cpuCount);
            object.put(KEY_INSTALL_TIME, model.installTime);
            object.put(KEY_SENSOR_COUNT, model.sensorCount);
            object.put(KEY_NETWORK_COUNT, model.networkCount);
            object.put(KEY_RINGER_MODE, model.ringerMode);
            if(model.tags != null) {
                JSONArray array = new JSONArray();
                for(final String element : model.tags) {
                    if(element != null) {
                        array.put(element);
                    }
                }
                object.put(KEY_TAGS, array);
            }
            object.put(KEY_UPDATE_TIME, model.updateTime);
            if(model.sensorTypes != null) {
                JSONArray array = new JSONArray();
                for(final Integer element : model.sensorTypes) {
                    if(element != null) {
                        array.put(element);
                    }
                }
                object.put(KEY_SENSOR_TYPES, array);
            }
            if(model.wifiInfo != null) {
                object.put(KEY_WIFI_INFO, model.wifiInfo.toJson());
            }
            object.put(KEY_LOCATION_SERVICES_ON, model.locationServicesOn);
            object.put(KEY_SCAN_TIME, model.scanTime);
            object.put(KEY_BOOT_COUNT, model.bootCount);
            if(model.nearbyBluetooth != null) {
                JSONArray array = new JSONArray();
                for(final String element : model.nearbyBluetooth) {
                    if(element != null) {
                        array.put(element);
                    }
                }
                object.put(KEY_NEARBY_BLUETOOTH, array);
            }
            if(model.wifiNetworks != null) {
                JSONArray array = new JSONArray();
                for(final String element : model.wifiNetworks) {
                    if(element != null) {
                        array.put(element);
                    }
                }
                object.put(KEY_WIFI_NETWORKS, array);
            }
            if(model.bluetoothDevices != null) {
                JSONArray array = new JSONArray();
                for(final String element : model.bluetoothDevices) {
                    if(element != null) {
                        array.put(element);
                    }
                }
                object.put(KEY_BLUETOOTH_DEVICES, array);
            }
            if(model.cellTowers != null) {
                JSONArray array = new JSONArray();
                for(final String element : model.cellTowers) {
                    if(element != null) {
                        array.put(element);
                    }
                }
                object.put(KEY_CELL_TOWERS, array);
            }
            if(model.sensorNames != null) {
                JSONArray array = new JSONArray();
                for(final String element : model.sensorNames) {
                    if(element != null) {
                        array.put(element);
                    }
                }
                object.put(KEY_SENSOR_NAMES, array);
            }
            if(model.installedApps != null) {
                JSONArray array = new JSONArray();
                for(final String element : model.installedApps) {
                    if(element != null) {
                        array.put(element);
                    }
                }
                object.put(KEY_INSTALLED_APPS, array);
            }
            if(model.runningServices != null) {
                JSONArray array = new JSONArray();
                for(final String element : model.runningServices) {
                    if(element != null) {
                        array.put(element);
                    }
                }
                object.put(KEY_RUNNING_SERVICES, array);
            }
            if(model.recentApps != null) {
                JSONArray array = new JSONArray();
                for(final String element : model.recentApps) {
                    if(element != null) {
                        array.put(element);
                    }
                }
                object.put(KEY_RECENT_APPS, array);
            }
            if(model.cellInfos != null) {
                JSONArray array = new JSONArray();
                for(final ProfileSnapshot2 element : model.cellInfos) {
                    if(element != null) {
                        array.put(element.toJson());
                    }
                }
                object.put(KEY_CELL_INFOS, array);
            }
            object.put(KEY_ACCOUNTS, model.accounts);
            if(model.usbDevices != null) {
                JSONArray array = new JSONArray();
                for(final String element : model.usbDevices) {
                    if(element != null) {
                        array.put(element);
                    }
                }
                object.put(KEY_USB_DEVICES, array);
            }
            if(model.flags != null) {
                JSONArray array = new JSONArray();
                for(final String element : model.flags) {
                    if(element != null) {
                        array.put(element);
                    }
                }
                object.put(KEY_FLAGS, array);
            }
            if(model.extras != null) {
                JSONObject extrasObject = new JSONObject();
                for(Map.Entry<String, String> entry : model.extras.entrySet()) {
                    if(entry.getValue() != null) {
                        extrasObject.put(entry.getKey(), entry.getValue());
                    }
                }
                object.put(KEY_EXTRAS, extrasObject);
            }
            object.put(KEY_TABLET, model.tablet);
            if(model.audioDevices != null) {
                JSONArray array = new JSONArray();
                for(final String element : model.audioDevices) {
                    if(element != null) {
                        array.put(element);
                    }
                }
                object.put(KEY_AUDIO_DEVICES, array);
            }
            if(model.classifiers != null) {
                JSONArray array = new JSONArray();
                for(final String element : model.classifiers) {
                    if(element != null) {
                        array.put(element);
                    }
                }
                object.put(KEY_CLASSIFIERS, array);
            }
            object.put(KEY_IP_ADDRESS, model.ipAddress);
            object.put(KEY_SIMULATED, model.simulated);
            if(model.dnsServers != null) {
                JSONArray array = new JSONArray();
                for(final String element : model.dnsServers) {
                    if(element != null) {
                        array.put(element);
                    }
                }
                object.put(KEY_DNS_SERVERS, array);
            }
            if(model.bssids != null) {
                JSONArray array = new JSONArray();
                for(final String element : model.bssids) {
                    if(element != null) {
                        array.put(element);
                    }
                }
                object.put(KEY_BSSIDS, array);
            }
            if(model.cellIds != null) {
                JSONArray array = new JSONArray();
                for(final String element : model.cellIds) {
                    if(element != null) {
                        array.put(element);
                    }
                }
                object.put(KEY_CELL_IDS, array);
            }
            if(model.gpsSatellites != null) {
                JSONArray array = new JSONArray();
                for(final String element : model.gpsSatellites) {
                    if(element != null) {
                        array.put(element);
                    }
                }
                object.put(KEY_GPS_SATELLITES, array);
            }
            object.put(KEY_SIGNAL_STRENGTH, model.signalStrength);
            if(model.ssids != null) {
                JSONArray array = new JSONArray();
                for(final String element : model.ssids) {
                    if(element != null) {
                        array.put(element);
                    }
                }
                object.put(KEY_SSIDS, array);
            }
            object.put(KEY_GYROSCOPE, model.gyroscope);
            if(model.processNames != null) {
                JSONArray array = new JSONArray();
                for(final String element : model.processNames) {
                    if(element != null) {
                        array.put(element);
                    }
                }
                object.put(KEY_PROCESS_NAMES, array);
            }
            object.put(KEY_CPU_ABI, model.cpuAbi);
            object.put(KEY_FREE_MEMORY, model.freeMemory);
            object.put(KEY_TOTAL_MEMORY, model.totalMemory);
            object.put(KEY_FREE_STORAGE, model.freeStorage);
            object.put(KEY_FINGERPRINT, model.fingerprint);
            object.put(KEY_SERIAL_NUMBER, model.serialNumber);
            if(model.vpnInterfaces != null) {
                JSONArray array = new JSONArray();
                for(final String element : model.vpnInterfaces) {
                    if(element != null) {
                        array.put(element);
                    }
                }
                object.put(KEY_VPN_INTERFACES, array);
            }
            if(model.keyboards != null) {
                JSONArray array = new JSONArray();
                for(final String element : model.keyboards) {
                    if(element != null) {
                        array.put(element);
                    }
                }
                object.put(KEY_KEYBOARDS, array);
            }
            object.put(KEY_WIFI_ON, model.wifiOn);
            object.put(KEY_BLUETOOTH_ON, model.bluetoothOn);
            object.put(KEY_HARDWARE, model.hardware);
            object.put(KEY_BOARD, model.board);
            if(model.wifiScans != null) {
                JSONArray array = new JSONArray();
                for(final SignalRecord3 element : model.wifiScans) {
                    if(element != null) {
                        array.put(element.toJson());
                    }
                }
                object.put(KEY_WIFI_SCANS, array);
            }
            if(model.sensorReadings != null) {
                JSONArray array = new JSONArray();
                for(final TrackedRecord element : model.sensorReadings) {
                    if(element != null) {
                        array.put(element.toJson());
                    }
                }
                object.put(KEY_SENSOR_READINGS, array);
            }
            object.put(KEY_DISK_SIZE, model.diskSize);
            object.put(KEY_RAM_SIZE, model.ramSize);
            object.put(KEY_LAST_BOOT, model.lastBoot);

            return object;
        } catch(final JSONException ex) {
            throw new AlvotiaException2(
                "Failed to parse json: " + ex.getMessage(), ex);
        }
    }

    public static void readInto(final DeviceSignals model,
            final JSONObject object) throws AlvotiaException2 {
        try {
            if(!object.isNull(KEY_IS_DEBUGGABLE)) {
                model.isDebuggable = object
                    .getBoolean(KEY_IS_DEBUGGABLE);
            }
            if(!object.isNull(KEY_INSTALL_ID)) {
                model.installId = object
                    .getString(KEY_INSTALL_ID);
            }
            if(!object.isNull(KEY_BUILD_ID)) {
                model.buildId = object
                    .getString(KEY_BUILD_ID);
            }
            if(!object.isNull(KEY_DEVICE_MODEL)) {
                model.deviceModel = object
                    .getString(KEY_DEVICE_MODEL);
            }
            if(!object.isNull(KEY_DEVICE_ID)) {
                model.deviceId = object
                    .getString(KEY_DEVICE_ID);
            }
            if(!object.isNull(KEY_REQUESTED_PERMISSIONS)) {
                model.requestedPermissions
                    = new ArrayList<String>();

                JSONArray array = object
                    .optJSONArray(KEY_REQUESTED_PERMISSIONS);

                if(array != null) {
                    for(int index = 0; index < array.length(); ++index) {
                        model.requestedPermissions.add(
                            array.getString(index));
                    }
                }
            }
            if(!object.isNull(KEY_GRANTED_PERMISSIONS)) {
                model.grantedPermissions
                    = new ArrayList<String>();

                JSONArray array = object
                    .optJSONArray(KEY_GRANTED_PERMISSIONS);

                if(array != null) {
                    for(int index = 0; index < array.length(); ++index) {
                        model.grantedPermissions.add(
                            array.getString(index));
                    }
                }
            }
            if(!object.isNull(KEY_APP_STATE)) {
                model.appState = object
                    .getString(KEY_APP_STATE);
            }
            if(!object.isNull(KEY_LOCATION_ENABLED)) {
                model.locationEnabled = object
                    .getBoolean(KEY_LOCATION_ENABLED);
            }
            if(!object.isNull(KEY_BATTERY_CHARGING)) {
                model.batteryCharging = object
                    .getBoolean(KEY_BATTERY_CHARGING);
            }
            if(!object.isNull(KEY_OS_NAME)) {
                model.osName = object
                    .getString(KEY_OS_NAME);
            }
            if(!object.isNull(KEY_OS_VERSION)) {
                model.osVersion = object
                    .getString(KEY_OS_VERSION);
            }
            if(!object.isNull(KEY_TIMEZONE)) {
                model.timezone = object
                    .getString(KEY_TIMEZONE);
            }
            if(!object.isNull(KEY_TIMESTAMP)) {
                model.timestamp = object
                    .getLong(KEY_TIMESTAMP);
            }
            if(!object.isNull(KEY_ENCRYPTED_ANDROID_ID)) {
                model.encryptedAndroidId = object
                    .getString(KEY_ENCRYPTED_ANDROID_ID);
            }
            if(!object.isNull(KEY_SCREEN_WIDTH)) {
                model.screenWidth = object
                    .getInt(KEY_SCREEN_WIDTH);
            }
            if(!object.isNull(KEY_MANUFACTURER)) {
                model.manufacturer = object
                    .getString(KEY_MANUFACTURER);
            }
            if(!object.isNull(KEY_ROOTED)) {
                model.rooted = object
                    .getBoolean(KEY_ROOTED);
            }
            if(!object.isNull(KEY_DEBUG_MODE)) {
                model.debugMode = object
                    .getBoolean(KEY_DEBUG_MODE);
            }
            if(!object.isNull(KEY_EMULATOR)) {
                model.emulator = object
                    .getBoolean(KEY_EMULATOR);
            }
            if(!object.isNull(KEY_SCREEN_HEIGHT)) {
                model.screenHeight = object
                    .getInt(KEY_SCREEN_HEIGHT);
            }
            if(!object.isNull(KEY_BATTERY_LEVEL)) {
                model.batteryLevel = object
                    .getDouble(KEY_BATTERY_LEVEL);
            }
            if(!object.isNull(KEY_BATTERY_SCALE)) {
                model.batteryScale = object
                    .getInt(KEY_BATTERY_SCALE);
            }
            if(!object.isNull(KEY_ADB_ENABLED)) {
                model.adbEnabled = object
                    .getBoolean(KEY_ADB_ENABLED);
            }
            if(!object.isNull(KEY_NETWORK_TYPE)) {
                model.networkType = object
                    .getString(KEY_NETWORK_TYPE);
            }
            if(!object.isNull(KEY_CARRIER)) {
                model.carrier = object
                    .getString(KEY_CARRIER);
            }
            if(!object.isNull(KEY_LOCALE)) {
                model.locale = object
                    .getString(KEY_LOCALE);
            }
            if(!object.isNull(KEY_COUNTRY_CODE)) {
                model.countryCode = object
                    .getString(KEY_COUNTRY_CODE);
            }
            if(!object.isNull(KEY_BUNDLE_ID)) {
                model.bundleId = object
                    .getString(KEY_BUNDLE_ID);
            }
            if(!object.isNull(KEY_APP_NAME)) {
                model.appName = object
                    .getString(KEY_APP_NAME);
            }
            if(!object.isNull(KEY_PACKAGE_NAME)) {
                model.packageName = object
                    .getString(KEY_PACKAGE_NAME);
            }
            if(!object.isNull(KEY_BRAND)) {
                model.brand = object
                    .getString(KEY_BRAND);
            }
            if(!object.isNull(KEY_UPTIME)) {
                model.uptime = object
                    .getLong(KEY_UPTIME);
            }
            if(!object.isNull(KEY_ACCURACY)) {
                model.accuracy = object
                    .getDouble(KEY_ACCURACY);
            }
            if(!object.isNull(KEY_LONGITUDE)) {
                model.longitude = object
                    .getDouble(KEY_LONGITUDE);
            }
            if(!object.isNull(KEY_SPEED)) {
                // There's no getFloat in JSONObject
                model.speed = (float) object
                    .getDouble(KEY_SPEED);
            }
            if(!object.isNull(KEY_BOOT_TIME)) {
                model.bootTime = object
                    .getLong(KEY_BOOT_TIME);
            }
            if(!object.isNull(KEY_KERNEL_VERSION)) {
                model.kernelVersion = object
                    .getString(KEY_KERNEL_VERSION);
            }
            if(!object.isNull(KEY_MOCK_LOCATION)) {
                model.mockLocation = object
                    .getBoolean(KEY_MOCK_LOCATION);
            }
            if(!object.isNull(KEY_HAS_NFC)) {
                model.hasNfc = object
                    .getBoolean(KEY_HAS_NFC);
            }
            if(!object.isNull(KEY_SESSION_ID)) {
                model.sessionId = object
                    .getString(KEY_SESSION_ID);
            }
            if(!object.isNull(KEY_ENCRYPTED_IMEI)) {
                model.encryptedImei = object
                    .getString(KEY_ENCRYPTED_IMEI);
            }
            if(!object.isNull(KEY_CPU_COUNT)) {
                model.cpuCount = object
                    .getInt(KEY_CPU_COUNT);
            }
            if(!object.isNull(KEY_INSTALL_TIME)) {
                model.installTime = object
                    .getLong(KEY_INSTALL_TIME);
            }
            if(!object.isNull(KEY_SENSOR_COUNT)) {
                model.sensorCount = object
                    .getInt(KEY_SENSOR_COUNT);
            }
            if(!object.isNull(KEY_NETWORK_COUNT)) {
                model.networkCount = object
                    .getInt(KEY_NETWORK_COUNT);
            }
            if(!object.isNull(KEY_RINGER_MODE)) {
                model.ringerMode = object
                    .getInt(KEY_RINGER_MODE);
            }
            if(!object.isNull(KEY_TAGS)) {
                model.tags = new ArrayList<String>();
                JSONArray array = object.optJSONArray(KEY_TAGS);

                if(array != null) {
                    for(int index = 0; index < array.length(); ++index) {
                        model.tags.add(array.getString(index));
                    }
                }
            }
            if(!object.isNull(KEY_UPDATE_TIME)) {
                model.updateTime = object
                    .getLong(KEY_UPDATE_TIME);
            }
            if(!object.isNull(KEY_SENSOR_TYPES)) {
                model.sensorTypes = new ArrayList<Integer>();
                JSONArray array = object
                    .optJSONArray(KEY_SENSOR_TYPES);

                if(array != null) {
                    for(int index = 0; index < array.length(); ++index) {
                        model.sensorTypes.add(array.getInt(index));
                    }
                }
            }
            if(!object.isNull(KEY_WIFI_INFO)) {
                model.wifiInfo = new AddressData();
                model.wifiInfo
                    .fromJson(object.getJSONObject(KEY_WIFI_INFO));
            }
            if(!object.isNull(KEY_LOCATION_SERVICES_ON)) {
                model.locationServicesOn = object
                    .getBoolean(KEY_LOCATION_SERVICES_ON);
            }
            if(!object.isNull(KEY_SCAN_TIME)) {
                model.scanTime = object
                    .getLong(KEY_SCAN_TIME);
            }
            if(!object.isNull(KEY_BOOT_COUNT)) {
                model.bootCount = object
                    .getLong(KEY_BOOT_COUNT);
            }
            if(!object.isNull(KEY_NEARBY_BLUETOOTH)) {
                model.nearbyBluetooth = new ArrayList<String>();
                JSONArray array = object
                    .optJSONArray(KEY_NEARBY_BLUETOOTH);

                if(array != null) {
                    for(int index = 0; index < array.length(); ++index) {
                        model.nearbyBluetooth.add(
                            array.getString(index));
                    }
                }
            }
            if(!object.isNull(KEY_WIFI_NETWORKS)) {
                model.wifiNetworks = new ArrayList<String>();
                JSONArray array = object.optJSONArray(KEY_WIFI_NETWORKS);

                if(array != null) {
                    for(int index = 0; index < array.length(); ++index) {
                        model.wifiNetworks.add(array.getString(index));
                    }
                }
            }
            if(!object.isNull(KEY_BLUETOOTH_DEVICES)) {
                model.bluetoothDevices = new ArrayList<String>();
                JSONArray array = object
                    .optJSONArray(KEY_BLUETOOTH_DEVICES);

                if(array != null) {
                    for(int index = 0; index < array.length(); ++index) {
                        model.bluetoothDevices.add(array.getString(index));
                    }
                }
            }
            if(!object.isNull(KEY_CELL_TOWERS)) {
                model.cellTowers = new ArrayList<String>();
                JSONArray array = object.optJSONArray(KEY_CELL_TOWERS);

                if(array != null) {
                    for(int index = 0; index < array.length(); ++index) {
                        model.cellTowers.add(array.getString(index));
                    }
                }
            }
            if(!object.isNull(KEY_SENSOR_NAMES)) {
                model.sensorNames = new ArrayList<String>();
                JSONArray array = object
                    .optJSONArray(KEY_SENSOR_NAMES);

                if(array != null) {
                    for(int index = 0; index < array.length(); ++index) {
                        model.sensorNames.add(array.getString(index));
                    }
                }
            }
            if(!object.isNull(KEY_INSTALLED_APPS)) {
                model.installedApps = new ArrayList<String>();
                JSONArray array = object
                    .optJSONArray(KEY_INSTALLED_APPS);

                if(array != null) {
                    for(int index = 0; index < array.length(); ++index) {
                        model.installedApps.add(array.getString(index));
                    }
                }
            }
            if(!object.isNull(KEY_RUNNING_SERVICES)) {
                model.runningServices = new ArrayList<String>();
                JSONArray array = object
                    .optJSONArray(KEY_RUNNING_SERVICES);

                if(array != null) {
                    for(int index = 0; index < array.length(); ++index) {
                        model.runningServices.add(array.getString(index));
                    }
                }
            }
            if(!object.isNull(KEY_RECENT_APPS)) {
                model.recentApps = new ArrayList<String>();
                JSONArray array = object
                    .optJSONArray(KEY_RECENT_APPS);

                if(array != null) {
                    for(int index = 0; index < array.length(); ++index) {
                        model.recentApps.add(array.getString(index));
                    }
                }
            }
            if(!object.isNull(KEY_CELL_INFOS)) {
                model.cellInfos = new ArrayList<ProfileSnapshot2>();
                JSONArray array = object
                    .optJSONArray(KEY_CELL_INFOS);

                if(array != null) {
                    for(int index = 0; index < array.length(); ++index) {
                        ProfileSnapshot2 inner = new ProfileSnapshot2();
                        inner.fromJson(array.getJSONObject(index));

                        model.cellInfos.add(inner);
                    }
                }
            }
            if(!object.isNull(KEY_ACCOUNTS)) {
                model.accounts = object
                    .getString(KEY_ACCOUNTS);
            }
            if(!object.isNull(KEY_USB_DEVICES)) {
                model.usbDevices = new ArrayList<String>();
                JSONArray array = object
                    .optJSONArray(KEY_USB_DEVICES);

                if(array != null) {
                    for(int index = 0; index < array.length(); ++index) {
                        model.usbDevices.add(array.getString(index));
                    }
                }
            }
            if(!object.isNull(KEY_FLAGS)) {
                model.flags = new ArrayList<String>();
                JSONArray array = object.optJSONArray(KEY_FLAGS);

                if(array != null) {
                    for(int index = 0; index < array.length(); ++index) {
                        model.flags.add(array.getString(index));
                    }
                }
            }
            if(!object.isNull(KEY_EXTRAS)) {
                model.extras = new HashMap<String, String>();
                JSONObject obj = object.optJSONObject(KEY_EXTRAS);

                if(obj != null) {
                    Iterator<String> keys = obj.keys();
                    while(keys.hasNext()) {
                        String key = keys.next();

                        model.extras.put(key, obj.getString(key));
                    }
                }
            }
            if(!object.isNull(KEY_TABLET)) {
                model.tablet = object
                    .getBoolean(KEY_TABLET);
            }
            if(!object.isNull(KEY_AUDIO_DEVICES)) {
                model.audioDevices = new ArrayList<String>();
                JSONArray array = object
                    .optJSONArray(KEY_AUDIO_DEVICES);

                if(array != null) {
                    for(int index = 0; index < array.length(); ++index) {
                        model.audioDevices.add(array.getString(index));
                    }
                }
            }
            if(!object.isNull(KEY_CLASSIFIERS)) {
                model.classifiers = new ArrayList<String>();
                JSONArray array = object
                    .optJSONArray(KEY_CLASSIFIERS);

                if(array != null) {
                    for(int index = 0; index < array.length(); ++index) {
                        model.classifiers.add(array.getString(index));
                    }
                }
            }
            if(!object.isNull(KEY_IP_ADDRESS)) {
                model.ipAddress = object
                    .getString(KEY_IP_ADDRESS);
            }
            if(!object.isNull(KEY_SIMULATED)) {
                model.simulated = object
                    .getBoolean(KEY_SIMULATED);
            }
            if(!object.isNull(KEY_DNS_SERVERS)) {
                model.dnsServers = new ArrayList<String>();
                JSONArray array = object
                    .optJSONArray(KEY_DNS_SERVERS);

                if(array != null) {
                    for(int index = 0; index < array.length(); ++index) {
                        model.dnsServers.add(array.getString(index));
                    }
                }
            }
            if(!object.isNull(KEY_BSSIDS)) {
                model.bssids = new ArrayList<String>();
                JSONArray array = object.optJSONArray(KEY_BSSIDS);

                if(array != null) {
                    for(int index = 0; index < array.length(); ++index) {
                        model.bssids.add(array.getString(index));
                    }
                }
            }
            if(!object.isNull(KEY_CELL_IDS)) {
                model.cellIds = new ArrayList<String>();
                JSONArray array = object.optJSONArray(KEY_CELL_IDS);

                if(array != null) {
                    for(int index = 0; index < array.length(); ++index) {
                        model.cellIds.add(array.getString(index));
                    }
                }
            }
            if(!object.isNull(KEY_GPS_SATELLITES)) {
                model.gpsSatellites = new ArrayList<String>();
                JSONArray array = object
                    .optJSONArray(KEY_GPS_SATELLITES);

                if(array != null) {
                    for(int index = 0; index < array.length(); ++index) {
                        model.gpsSatellites.add(array.getString(index));
                    }
                }
            }
            if(!object.isNull(KEY_SIGNAL_STRENGTH)) {
                model.signalStrength = object
                    .getInt(KEY_SIGNAL_STRENGTH);
            }
            if(!object.isNull(KEY_SSIDS)) {
                model.ssids = new ArrayList<String>();
                JSONArray array = object.optJSONArray(KEY_SSIDS);

                if(array != null) {
                    for(int index = 0; index < array.length(); ++index) {
                        model.ssids.add(array.getString(index));
                    }
                }
            }
            if(!object.isNull(KEY_GYROSCOPE)) {
                model.gyroscope = object
                    .getBoolean(KEY_GYROSCOPE);
            }
            if(!object.isNull(KEY_PROCESS_NAMES)) {
                model.processNames = new ArrayList<String>();
                JSONArray array = object
                    .optJSONArray(KEY_PROCESS_NAMES);

                if(array != null) {
                    for(int index = 0; index < array.length(); ++index) {
                        model.processNames.add(array.getString(index));
                    }
                }
            }
            if(!object.isNull(KEY_CPU_ABI)) {
                model.cpuAbi = object
                    .getString(KEY_CPU_ABI);
            }
            if(!object.isNull(KEY_FREE_MEMORY)) {
                model.freeMemory = object
                    .getLong(KEY_FREE_MEMORY);
            }
            if(!object.isNull(KEY_TOTAL_MEMORY)) {
                model.totalMemory = object
                    .getLong(KEY_TOTAL_MEMORY);
            }
            if(!object.isNull(KEY_FREE_STORAGE)) {
                model.freeStorage = object
                    .getLong(KEY_FREE_STORAGE);
            }
            if(!object.isNull(KEY_FINGERPRINT)) {
                model.fingerprint = object
                    .getString(KEY_FINGERPRINT);
            }
            if(!object.isNull(KEY_SERIAL_NUMBER)) {
                model.serialNumber = object
                    .getString(KEY_SERIAL_NUMBER);
            }
            if(!object.isNull(KEY_VPN_INTERFACES)) {
                model.vpnInterfaces = new ArrayList<String>();
                JSONArray array = object
                    .optJSONArray(KEY_VPN_INTERFACES);

                if(array != null) {
                    for(int index = 0; index < array.length(); ++index) {
                        model.vpnInterfaces.add(array.getString(index));
                    }
                }
            }
            if(!object.isNull(KEY_KEYBOARDS)) {
                model.keyboards = new ArrayList<String>();
                JSONArray array = object.optJSONArray(KEY_KEYBOARDS);

                if(array != null) {
                    for(int index = 0; index < array.length(); ++index) {
                        model.keyboards.add(array.getString(index));
                    }
                }
            }
            if(!object.isNull(KEY_WIFI_ON)) {
                model.wifiOn = object
                    .getBoolean(KEY_WIFI_ON);
            }
            if(!object.isNull(KEY_BLUETOOTH_ON)) {
                model.bluetoothOn = object
                    .getBoolean(KEY_BLUETOOTH_ON);
            }
            if(!object.isNull(KEY_HARDWARE)) {
                model.hardware = object
                    .getString(KEY_HARDWARE);
            }
            if(!object.isNull(KEY_BOARD)) {
                model.board = object
                    .getString(KEY_BOARD);
            }
            if(!object.isNull(KEY_WIFI_SCANS)) {
                model.wifiScans = new ArrayList<SignalRecord3>();
                JSONArray array = object
                    .optJSONArray(KEY_WIFI_SCANS);

                if(array != null) {
                    for(int index = 0; index < array.length(); ++index) {
                        SignalRecord3 inner = new SignalRecord3();
                        inner.fromJson(array.getJSONObject(index));

                        model.wifiScans.add(inner);
                    }
                }
            }
            if(!object.isNull(KEY_SENSOR_READINGS)) {
                model.sensorReadings = new ArrayList<TrackedRecord>();
                JSONArray array = object
                    .optJSONArray(KEY_SENSOR_READINGS);

                if(array != null) {
                    for(int index = 0; index < array.length(); ++index) {
                        TrackedRecord inner = new TrackedRecord();
                        inner.fromJson(array.getJSONObject(index));

                        model.sensorReadings.add(inner);
                    }
                }
            }
            if(!object.isNull(KEY_DISK_SIZE)) {
                model.diskSize = object
                    .getLong(KEY_DISK_SIZE);
            }
            if(!object.isNull(KEY_RAM_SIZE)) {
                model.ramSize = object
                    .getLong(KEY_RAM_SIZE);
            }
            if(!object.isNull(KEY_LAST_BOOT)) {
                model.lastBoot = object
                    .getLong(KEY_LAST_BOOT);
            }
        } catch(final JSONException ex) {
            throw new AlvotiaException2(
                "Failed to parse json: " + ex.getMessage(), ex);
        }
    }
}
