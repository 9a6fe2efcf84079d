/*
 * An event model filled either field by field from a Measurement or from JSON, and turned back
 * into JSON or into a map of serializable values. JSON reading and writing go through
 * EventJsonMapper. toMap builds its map here and leaves out null fields.
 */
package com.alvotia.core;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class EventData2 implements JsonModel2 {
    public String deviceId;
    public String installId;
    public long timestamp;
    public String packageName;
    public DeviceInfo deviceInfo;
    public SignalsData locationInfo;
    public String appVersion;
    public String osVersion;
    public Long sessionCount;
    public String sdkVersion;
    public String carrierName;
    public Long createdAt;

    public EventData2() {
    }

    /**
     * Copies values from the Measurement getter by getter, as assigned below. locationInfo stays
     * null unless hasLocation() is true, and toMap then omits the location entry.
     */
    public EventData2(final Measurement measured) {
        deviceId = measured.getModule();
        installId = measured.getSessionId();
        timestamp = measured.getTimestamp();
        packageName = measured.getDeviceId();
        deviceInfo = new DeviceInfo(measured.getContext());
        if (measured.hasLocation()) {
            locationInfo = new SignalsData(measured.getLocation());
        }
        appVersion = measured.getSource();
        osVersion = measured.getName();
        sessionCount = measured.getElapsed();
        sdkVersion = measured.getType();
        carrierName = measured.getMessage();
        createdAt = measured.getEventTime();
    }

    @Override
    public JSONObject toJson() throws AlvotiaException2 {
        return EventJsonMapper.toJson(this);
    }

    @Override
    public void fromJson(final JSONObject data) throws AlvotiaException2 {
        EventJsonMapper.fromJson(this, data);
    }

    public Map<String, Serializable> toMap() {
        Map<String, Serializable> modelMap = new HashMap<>();
        // timestamp is a primitive, so it is always put. Every other scalar goes through
        // MapUtils.putIfNotNull.
        modelMap.put(ConstantKeys.TIMESTAMP, timestamp);

        MapUtils.putIfNotNull(modelMap, ConstantKeys.CREATED_AT, createdAt);
        MapUtils.putIfNotNull(modelMap, ConstantKeys.DEVICE_ID, deviceId);
        MapUtils.putIfNotNull(modelMap, ConstantKeys.INSTALL_ID, installId);
        MapUtils.putIfNotNull(modelMap, ConstantKeys.PACKAGE_NAME, packageName);
        MapUtils.putIfNotNull(modelMap, ConstantKeys.OS_VERSION, osVersion);
        MapUtils.putIfNotNull(modelMap, ConstantKeys.APP_VERSION, appVersion);
        MapUtils.putIfNotNull(modelMap, ConstantKeys.SESSION_COUNT, sessionCount);
        MapUtils.putIfNotNull(modelMap, ConstantKeys.SDK_VERSION, sdkVersion);
        MapUtils.putIfNotNull(modelMap, ConstantKeys.CARRIER_NAME, carrierName);

        if (locationInfo != null) {
            // Wrapping the location map in a HashMap gives a value that is Serializable, which the
            // map's value type requires.
            modelMap.put(ConstantKeys.LOCATION_INFO, new HashMap<>(locationInfo.toMap()));
        }

        return modelMap;
    }

    /**
     * Runs the no-argument constructor, then fills the fields through fromJson. Any
     * AlvotiaException2 from parsing propagates out of this constructor.
     */
    public EventData2(final JSONObject json) throws AlvotiaException2 {
        this();
        this.fromJson(json);
    }
}
