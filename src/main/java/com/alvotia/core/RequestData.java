/*
 * Flat, mutable holder of device and session fields that is filled either from a DeviceInfo2 by
 * the private constructor or from JSON through PayloadJsonCodec. The static toMap and toJson each
 * build a fresh instance from a DeviceInfo2 and convert it straight away, so callers never keep
 * the instance. buildMap produces a map keyed by WireFieldNames whose collections are new copies,
 * not the instance's own lists and sets. toJson and fromJson hand the whole object to
 * PayloadJsonCodec, whose handling of these fields decides the JSON layout.
 */
package com.alvotia.core;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.json.JSONObject;

public class RequestData implements JsonModel2 {
    public List<String> installedApps;
    public String sessionId;
    public Long lastSeenAt;
    public String userAgent;
    public String buildTag;
    public String manufacturer;
    public String appVersion;
    public String carrierName;
    public String ipAddress;
    public String deviceModel;
    public Boolean isRooted;
    public Set<String> wifiNetworks;
    public Set<String> tags;
    public List<String> sensorNames;
    public String locale;
    public List<String> permissions;
    public Long createdAt;
    public String timeZone;
    public Integer retryCount;
    public String uniqueId;
    public List<String> events;
    public String networkType;
    public Float batteryLevel;
    public String referrer;
    public String countryCode;
    public String osVersion;
    public Set<String> flags;
    public Integer statusCode;
    public List<String> accountTypes;

    public static Map<String, Serializable> toMap(final DeviceInfo2 input) {
        return new RequestData(input).buildMap();
    }

    public static JSONObject toJson(final DeviceInfo2 input) throws AlvotiaException2 {
        return new RequestData(input).toJson();
    }

    /**
     * Needed so an empty instance can be created and then filled by fromJson.
     */
    public RequestData() {
    }

    @Override
    public JSONObject toJson() throws AlvotiaException2 {
        return PayloadJsonCodec.toJson(this);
    }

    /**
     * Each field takes the getter named on its line, which often differs from the field name:
     * uniqueId takes getAppVersion, and appVersion holds getLevel's result turned into text by
     * String.valueOf.
     */
    private RequestData(final DeviceInfo2 deviceInfo2) {
        this.uniqueId = deviceInfo2.getAppVersion();
        this.createdAt = deviceInfo2.getTimestamp();
        this.sessionId = deviceInfo2.getToken();
        this.statusCode = deviceInfo2.getRetryCount();
        this.retryCount = deviceInfo2.getCount();
        this.deviceModel = deviceInfo2.getBrand();
        this.osVersion = deviceInfo2.getInstallId();
        this.appVersion = String.valueOf(deviceInfo2.getLevel());
        this.userAgent = deviceInfo2.getUserId();
        this.locale = deviceInfo2.getOsVersion();
        this.batteryLevel = deviceInfo2.getScore();
        this.networkType = deviceInfo2.getLocale();
        this.carrierName = deviceInfo2.getPackageName();
        this.timeZone = deviceInfo2.getSessionId();
        this.manufacturer = deviceInfo2.getDeviceId();
        this.isRooted = deviceInfo2.getEnabled();
        this.sensorNames = deviceInfo2.getPaths();
        this.permissions = deviceInfo2.getExtras();
        this.installedApps = deviceInfo2.getTags();
        this.accountTypes = deviceInfo2.getWarnings();
        this.countryCode = deviceInfo2.getRegion();
        this.referrer = deviceInfo2.getCarrier();
        this.buildTag = deviceInfo2.getModel();
        final ConsentState4 networkInfo = deviceInfo2.getStatus();
        // With no network info, wifiNetworks, lastSeenAt and ipAddress stay null, and buildMap
        // then leaves all three keys out of the map.
        if (networkInfo != null) {
            this.wifiNetworks= networkInfo.givenKeys();
            this.lastSeenAt = networkInfo.latestTimestamp();
            this.ipAddress = networkInfo.latestZoneId();
        }
        this.events = deviceInfo2.getErrors();
        this.tags = deviceInfo2.getFlags();
        this.flags = deviceInfo2.getLabels();
    }

    private Map<String, Serializable> buildMap() {
        final Map<String, Serializable> map = new HashMap<>();

        // These scalar entries are always put, so a null field still appears as a key with a null
        // value; HashMap allows that.
        map.put(WireFieldNames.uniqueIdKey, this.uniqueId);
        map.put(WireFieldNames.createdAtKey, this.createdAt);
        map.put(WireFieldNames.sessionIdKey, this.sessionId);
        map.put(WireFieldNames.statusCodeKey, this.statusCode);
        map.put(WireFieldNames.retryCountKey, this.retryCount);
        map.put(WireFieldNames.deviceModelKey, this.deviceModel);
        map.put(WireFieldNames.osVersionKey, this.osVersion);
        map.put(WireFieldNames.appVersionKey, this.appVersion);
        map.put(WireFieldNames.userAgentKey, this.userAgent);
        map.put(WireFieldNames.localeKey, this.locale);
        map.put(WireFieldNames.networkTypeKey, this.networkType);
        map.put(WireFieldNames.batteryLevelKey, this.batteryLevel);
        map.put(WireFieldNames.carrierNameKey, this.carrierName);
        map.put(WireFieldNames.timeZoneKey, this.timeZone);
        map.put(WireFieldNames.manufacturerKey, this.manufacturer);
        map.put(WireFieldNames.isRootedKey, this.isRooted);
        map.put(WireFieldNames.buildTagKey, this.buildTag);

        // Unlike the scalars above, these two keys are added only when the value is non-null.
        MapUtils.putIfNotNull(map, WireFieldNames.lastSeenAtKey, this.lastSeenAt);
        MapUtils.putIfNotNull(map, WireFieldNames.ipAddressKey, this.ipAddress);
        // The wifi set is added whenever it is non-null, even when empty, unlike the collections
        // below, which must be non-empty.
        if (this.wifiNetworks != null) {
            map.put(WireFieldNames.wifiNetworksKey, new HashSet<>(this.wifiNetworks));
        }
        // Copying into a new ArrayList keeps the map apart from the source list, so later changes
        // to either do not affect the other.
        if (!ValidationUtils.isEmptyCollection(this.permissions)) {
            map.put(WireFieldNames.permissionsKey, new ArrayList<>(this.permissions));
        }
        if (!ValidationUtils.isEmptyCollection(this.installedApps)) {
            map.put(WireFieldNames.installedAppsKey, new ArrayList<>(this.installedApps));
        }
        if (!ValidationUtils.isEmptyCollection(this.sensorNames)) {
            map.put(WireFieldNames.sensorNamesKey, new ArrayList<>(this.sensorNames));
        }
        if (!ValidationUtils.isEmptyCollection(this.accountTypes)) {
            map.put(WireFieldNames.accountTypesKey, new ArrayList<>(this.accountTypes));
        }
        // Text fields added here are checked with isEmpty, so an empty country code or referrer is
        // left out rather than sent as an empty value.
        if (!ValidationUtils.isEmpty(this.countryCode)) {
            map.put(WireFieldNames.countryCodeKey, this.countryCode);
        }
        if (!ValidationUtils.isEmpty(this.referrer)) {
            map.put(WireFieldNames.referrerKey, this.referrer);
        }
        if (!ValidationUtils.isEmptyCollection(this.events)) {
            map.put(WireFieldNames.eventsKey, new ArrayList<>(this.events));
        }
        if (!ValidationUtils.isEmptyCollection(this.tags)) {
            map.put(WireFieldNames.tagsKey, new HashSet<>(this.tags));
        }
        if (!ValidationUtils.isEmptyCollection(this.flags)) {
            map.put(WireFieldNames.flagsKey, new HashSet<>(this.flags));
        }

        return map;
    }

    @Override
    public void fromJson(final JSONObject jsonObject) throws AlvotiaException2 {
        PayloadJsonCodec.fromJson(this, jsonObject);
    }
}
