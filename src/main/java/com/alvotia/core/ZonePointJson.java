package com.alvotia.core;

import org.json.JSONException;
import org.json.JSONObject;

public final class ZonePointJson {
    private final static String KEY_01 = AesUtil.decodeString(new byte[]{});
    private final static String KEY_02 = AesUtil.decodeString(new byte[]{});
    private final static String KEY_03 = AesUtil.decodeString(new byte[]{});

    public static JSONObject toJson(GeoPoint value) throws AlvotiaException2 {
        try {
            JSONObject json = new JSONObject();
            json.put(KEY_01, value.latitude);
            json.put(KEY_02, value.longitude);
            json.put(KEY_03, value.valid);
            return json;
        } catch (JSONException e) {
            throw new AlvotiaException2("Failed to parse json: " + e.getMessage(), e);
        }
    }

    public static void fillFromJson(GeoPoint value, JSONObject json) throws AlvotiaException2 {
        try {
            if (!json.isNull(KEY_01)) {
                value.latitude = json.getDouble(KEY_01);
            }
            if (!json.isNull(KEY_02)) {
                value.longitude = json.getDouble(KEY_02);
            }
            if (!json.isNull(KEY_03)) {
                value.valid = json.getBoolean(KEY_03);
            }
        } catch (JSONException e) {
            throw new AlvotiaException2("Failed to parse json: " + e.getMessage(), e);
        }
    }
}
