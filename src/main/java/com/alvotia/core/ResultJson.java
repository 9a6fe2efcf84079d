/*
 * Converts a DeviceSignalPayload to and from a JSONObject. Nested wifi and location values go
 * through their own converters, and any JSONException in either direction is rethrown as
 * AlvotiaException2 with the cause kept.
 */
package com.alvotia.core;

import org.json.JSONException;
import org.json.JSONObject;

public final class ResultJson {
    /**
     * Each key string is produced by AesUtil.decode once, when the class loads.
     */
    private final static String KEY_WIFI = AesUtil.decode(new byte[]{});
    private final static String KEY_LOCATION = AesUtil.decode(new byte[]{});
    private final static String KEY_TIMESTAMP = AesUtil.decode(new byte[]{});
    private final static String KEY_ENABLED = AesUtil.decode(new byte[]{});
    private final static String KEY_ACTIVE = AesUtil.decode(new byte[]{});

    public static JSONObject toJson(DeviceSignalPayload value) throws AlvotiaException2 {
        try {
            JSONObject json = new JSONObject();
            // A null wifi or location is left out of the JSON, while timestamp, enabled and active
            // are always written.
            if (value.wifi != null) {
                json.put(KEY_WIFI, value.wifi.toJson());
            }
            if (value.location != null) {
                json.put(KEY_LOCATION, InfoJsonCodec.toJson(value.location));
            }
            json.put(KEY_TIMESTAMP, value.timestamp);
            json.put(KEY_ENABLED, value.enabled);
            json.put(KEY_ACTIVE, value.active);
            return json;
        } catch (JSONException e) {
            // The same message and wrapping are used when reading, so callers handle one exception
            // type for both directions.
            throw new AlvotiaException2("Failed to parse json: " + e.getMessage(), e);
        }
    }

    public static void fromJson(DeviceSignalPayload value, JSONObject json) throws AlvotiaException2 {
        try {
            // isNull is true both for a missing key and for a JSON null, so absent fields leave
            // the payload's current values untouched.
            if (!json.isNull(KEY_WIFI)) {
                // A fresh SensorSample replaces any earlier wifi value before the nested object is
                // read into it; location is handled the same way.
                value.wifi = new SensorSample();
                value.wifi.fromJson(json.getJSONObject(KEY_WIFI));
            }
            if (!json.isNull(KEY_LOCATION)) {
                value.location = new DeviceInfo2();
                InfoJsonCodec.fromJson(value.location, json.getJSONObject(KEY_LOCATION));
            }
            if (!json.isNull(KEY_TIMESTAMP)) {
                value.timestamp = json.getLong(KEY_TIMESTAMP);
            }
            if (!json.isNull(KEY_ENABLED)) {
                value.enabled = json.getBoolean(KEY_ENABLED);
            }
            if (!json.isNull(KEY_ACTIVE)) {
                value.active = json.getBoolean(KEY_ACTIVE);
            }
        } catch (JSONException e) {
            throw new AlvotiaException2("Failed to parse json: " + e.getMessage(), e);
        }
    }
}
