package com.alvotia.core;

import org.json.JSONException;
import org.json.JSONObject;

public final class TimestampedId {
    private final static String KEY_01 = AesUtil.decodeString(new byte[]{});
    private final static String KEY_02 = AesUtil.decodeString(new byte[]{});

    public static JSONObject toJson(BatteryInfo value) throws AlvotiaException2 {
        try {
            JSONObject json = new JSONObject();
            json.put(KEY_01, value.id);
            json.put(KEY_02, value.timestamp);
            return json;
        } catch (JSONException e) {
            throw new AlvotiaException2("Failed to parse json: " + e.getMessage(), e);
        }
    }

    public static void fillFromJson(BatteryInfo value, JSONObject json) throws AlvotiaException2 {
        try {
            if (!json.isNull(KEY_01)) {
                value.id = json.getString(KEY_01);
            }
            if (!json.isNull(KEY_02)) {
                value.timestamp = json.getLong(KEY_02);
            }
        } catch (JSONException e) {
            throw new AlvotiaException2("Failed to parse json: " + e.getMessage(), e);
        }
    }


}
