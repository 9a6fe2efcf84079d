/*
 * A mutable record with public fields, which callers set directly or fill with fromJson. Both JSON
 * directions go through ContextJsonMapper, so the JSON shape is defined there, not here.
 */
package com.alvotia.core;

import org.json.JSONObject;

public class EventRecord implements JsonModel2 {

    public String id;

    public String sessionId;

    public String deviceId;

    public long eventTime;

    public long latitudeBucket;

    public String appVersion;

    /**
     * Typed as DeviceInfo even though the field is named location.
     */
    public DeviceInfo location;

    public long batteryLevel;

    public String networkType;

    public String carrier;

    public long sampleCount;

    public String osVersion;

    public String locale;

    @Override
    public JSONObject toJson() throws AlvotiaException2 {
        return ContextJsonMapper.toJson(this);
    }

    @Override
    public void fromJson(JSONObject json) throws AlvotiaException2 {
        ContextJsonMapper.fromJson(this, json);
    }
}
