/*
 * Carries a device, app and session profile as public mutable fields, most of which also have
 * getters and setters. The copy constructor makes a shallow copy, so copies share the same list,
 * set and ConsentState4 instances. toRecord returns such a copy, and toMap hands the object to
 * RequestData.toMap to get a String-keyed Serializable map.
 */
package com.alvotia.core;

import java.io.Serializable;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * There is no equals or hashCode override, so two instances with identical fields are still
 * unequal.
 */
public class DeviceInfo2 {
    public String packageName;
    public String appVersion;
    public String osVersion;
    public String model;
    public String locale;
    public String sessionId;
    public String token;
    public String brand;
    public String region;
    public String carrier;
    public String userId;
    public String deviceId;
    /**
     * Numeric and Boolean fields are boxed, so each can be null and must be checked before
     * unboxing.
     */
    public Integer retryCount;
    public Float score;
    public Long timestamp;
    /**
     * Collection fields start as null, and nothing here creates them.
     */
    public List<String> errors;
    public List<String> warnings;
    public List<String> tags;
    public List<String> extras;
    public List<String> paths;
    public Boolean enabled;
    public Integer count;
    public Integer level;
    public ConsentState4 status;
    public String installId;
    public Set<String> labels;
    public Set<String> flags;
    /**
     * These four fields have no accessors, so callers use the public fields directly.
     */
    public String clientId;
    public String platform;
    public String timezone;
    public String deviceIdHash;

    public DeviceInfo2() {
    }

    /**
     * Assigns every field by reference, so changing a list or set through the copy also changes
     * the original. A null argument throws NullPointerException on the first read.
     */
    public DeviceInfo2(DeviceInfo2 other) {
        this.packageName = other.packageName;
        this.appVersion = other.appVersion;
        this.osVersion = other.osVersion;
        this.model = other.model;
        this.locale = other.locale;
        this.sessionId = other.sessionId;
        this.token = other.token;
        this.brand = other.brand;
        this.region = other.region;
        this.carrier = other.carrier;
        this.userId = other.userId;
        this.deviceId = other.deviceId;
        this.retryCount = other.retryCount;
        this.score = other.score;
        this.timestamp = other.timestamp;
        this.errors = other.errors;
        this.warnings = other.warnings;
        this.tags = other.tags;
        this.extras = other.extras;
        this.paths = other.paths;
        this.enabled = other.enabled;
        this.count = other.count;
        this.level = other.level;
        this.status = other.status;
        this.installId = other.installId;
        this.labels = other.labels;
        this.flags = other.flags;
        this.clientId = other.clientId;
        this.platform = other.platform;
        this.timezone = other.timezone;
        this.deviceIdHash = other.deviceIdHash;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getDeviceId() {
        return this.deviceId;
    }

    /**
     * Setting deviceId does not touch deviceIdHash; the two fields are set independently.
     */
    public void setDeviceId(String value) {
        this.deviceId = value;
    }

    /**
     * Returns the boxed value as stored, so a caller writing if (info.getEnabled()) gets a
     * NullPointerException when it is null.
     */
    public Boolean getEnabled() {
        return this.enabled;
    }

    public void setEnabled(Boolean enabled) {
        this.enabled = enabled;
    }

    /**
     * Can return null, and unboxing that to int in a caller throws NullPointerException.
     */
    public Integer getRetryCount() {
        return this.retryCount;
    }

    public void setRetryCount(Integer value) {
        this.retryCount = value;
    }

    public Float getScore() {
        return this.score;
    }

    public void setScore(Float value) {
        this.score = value;
    }

    public Long getTimestamp() {
        return this.timestamp;
    }

    public void setTimestamp(Long value) {
        this.timestamp = value;
    }

    /**
     * Returns the live list, so a caller adding to it changes this object and any copy that shares
     * it.
     */
    public List<String> getErrors() {
        return this.errors;
    }

    /**
     * Stores the caller's list itself, so later changes the caller makes to that list show up
     * here.
     */
    public void setErrors(List<String> value) {
        this.errors = value;
    }

    public List<String> getWarnings() {
        return this.warnings;
    }

    public void setWarnings(List<String> value) {
        this.warnings = value;
    }

    public List<String> getTags() {
        return this.tags;
    }

    public void setTags(List<String> value) {
        this.tags = value;
    }

    public List<String> getExtras() {
        return this.extras;
    }

    public void setExtras(List<String> value) {
        this.extras = value;
    }

    public String getPackageName() {
        return this.packageName;
    }

    public void setPackageName(String packageName) {
        this.packageName = packageName;
    }

    public String getAppVersion() {
        return this.appVersion;
    }

    public void setAppVersion(String value) {
        this.appVersion = value;
    }

    public String getOsVersion() {
        return this.osVersion;
    }

    public void setOsVersion(String osVersion) {
        this.osVersion = osVersion;
    }

    public String getModel() {
        return this.model;
    }

    public void setModel(String model) {
        this.model = model;
    }

    public String getLocale() {
        return this.locale;
    }

    public void setLocale(String value) {
        this.locale = value;
    }

    public String getSessionId() {
        return this.sessionId;
    }

    public void setSessionId(String value) {
        this.sessionId = value;
    }

    public String getToken() {
        return this.token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public String getBrand() {
        return this.brand;
    }

    public void setBrand(String brand) {
        this.brand = brand;
    }

    public String getRegion() {
        return this.region;
    }

    public void setRegion(String value) {
        this.region = value;
    }

    public String getCarrier() {
        return this.carrier;
    }

    public void setCarrier(String carrier) {
        this.carrier = carrier;
    }

    public List<String> getPaths() {
        return this.paths;
    }

    public void setPaths(List<String> paths) {
        this.paths = paths;
    }

    /**
     * Same sharing as the lists: the returned set is the one held here.
     */
    public Set<String> getLabels() {
        return this.labels;
    }

    public void setLabels(Set<String> value) {
        this.labels = value;
    }

    public Set<String> getFlags() {
        return this.flags;
    }

    public void setFlags(Set<String> value) {
        this.flags = value;
    }

    public ConsentState4 getStatus() {
        return this.status;
    }

    public void setStatus(ConsentState4 value) {
        this.status = value;
    }

    public Integer getCount() {
        return this.count;
    }

    public void setCount(Integer value) {
        this.count = value;
    }

    public Integer getLevel() {
        return this.level;
    }

    public void setLevel(Integer value) {
        this.level = value;
    }

    public String getInstallId() {
        return this.installId;
    }

    public void setInstallId(String value) {
        this.installId = value;
    }

    /**
     * Delegates the field-by-field conversion to RequestData.toMap, which receives this object
     * itself rather than a copy.
     */
    public Map<String, Serializable> toMap() {
        return RequestData.toMap(this);
    }

    /**
     * Returns a shallow copy made by the copy constructor. Later setter calls on either object do
     * not affect the other, but changes made inside shared collections do.
     */
    public DeviceInfo2 toRecord() {
        return new DeviceInfo2(this);
    }
}
