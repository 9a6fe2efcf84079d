/*
 * Converts a location fix between a LocationFix request, a flat serializable map and JSON.
 * toRequest starts from the wifi sample's builder, stamps the timestamp on it and attaches any
 * device info. The LocationFix constructor reverses that mapping. ResultJson handles JSON in both
 * directions.
 */
package com.alvotia.core;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class DeviceSignalPayload implements JsonModel2 {

    public SensorSample wifi;
    public DeviceInfo2 location;
    public long timestamp;
    public boolean enabled;
    public Boolean active;

    public DeviceSignalPayload() {
    }

    public Map<String, Serializable> toMap() {
        Map<String, Serializable> deviceSignalPayloadMap = new HashMap<>();
        // timestamp and enabled are primitives, so they are always written. wifi and location are
        // nested as copied HashMaps only when set, and active is skipped when null.
        deviceSignalPayloadMap.put(StringConstants9.constantFifth, timestamp);
        deviceSignalPayloadMap.put(StringConstants9.constantThirteenth, enabled);
        if(wifi != null) {
            deviceSignalPayloadMap.put(StringConstants9.constantFirst, new HashMap<>(wifi.toMap()));
        }
        if(location != null) {
            deviceSignalPayloadMap.put(StringConstants9.constantSixth, new HashMap<>(location.toMap()));
        }
        MapUtils.putIfNotNull(deviceSignalPayloadMap, StringConstants9.constantFifteenth, active);
        return deviceSignalPayloadMap;
    }

    public LocationFix toRequest() {
        LocationFix deviceSignalRequestBody;
        // With no wifi sample a blank builder is used, so the built location still carries the
        // timestamp.
        LocationHolder.NetworkSampleBuilder builder = wifi != null ?
                wifi.toBuilder() :
                new LocationHolder.NetworkSampleBuilder();
        LocationFix.Builder deviceSignalBuilder = new LocationFix.Builder()
                .setEnabled(enabled)
                .setActive(active);
        deviceSignalBuilder.setLocation(builder
                .setTimestamp(timestamp)
                .build());
        if(location != null) {
            deviceSignalBuilder.setDeviceInfo(location.toRecord());
        }
        deviceSignalRequestBody = deviceSignalBuilder.build();
        return deviceSignalRequestBody;
    }

    @Override
    public JSONObject toJson() throws AlvotiaException2 {
        return ResultJson.toJson(this);
    }

    public DeviceSignalPayload(JSONObject deviceSignalPayloadJson) throws AlvotiaException2 {
        // Fields are filled by fromJson after default construction, so JSON errors surface as
        // AlvotiaException2 from this constructor.
        this();
        fromJson(deviceSignalPayloadJson);
    }

    @Override
    public void fromJson(JSONObject json) throws AlvotiaException2 {
        ResultJson.fromJson(this, json);
    }

    public DeviceSignalPayload(LocationFix deviceSignalRequestBody) {
        LocationHolder networkSample = deviceSignalRequestBody.getLocation();
        if(networkSample != null) {
            wifi = new SensorSample(networkSample);
            // timestamp comes only from the location sample; without one it keeps its default of
            // 0.
            timestamp = networkSample.getTimestamp();
        }
        if(deviceSignalRequestBody.getDeviceInfo() != null) {
                    location = new DeviceInfo2(deviceSignalRequestBody.getDeviceInfo());
        }
        enabled = deviceSignalRequestBody.isEnabled();
        active = deviceSignalRequestBody.getActive();
    }
}
