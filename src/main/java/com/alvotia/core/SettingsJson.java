package com.alvotia.core;

import org.json.JSONException;
import org.json.JSONObject;

public final class SettingsJson {
    private static final String KEY_ENABLED = AesUtil.decode(new byte[]{});
    private static final String KEY_LAT = AesUtil.decode(new byte[]{});
    private static final String KEY_LNG = AesUtil.decode(new byte[]{});

    public static JSONObject toJson(DeviceInfo model) throws AlvotiaException2 {
        try {
            JSONObject object = new JSONObject();
            object.put(KEY_ENABLED, model.enabled);
            object.put(KEY_LAT, model.value);
            object.put(KEY_LNG, model.threshold);
            return object;
        } catch (JSONException e) {
            throw new AlvotiaException2("Failed to parse json: " + e.getMessage(), e);
        }
    }

    public static void fromJson(DeviceInfo model, JSONObject json) throws AlvotiaException2 {
        try {
            if (!json.isNull(KEY_ENABLED)) {
                model.enabled = Boolean.valueOf(json.getBoolean(KEY_ENABLED));
            }
            if (!json.isNull(KEY_LAT)) {
                model.value = Double.valueOf(json.getDouble(KEY_LAT));
            }
            if (!json.isNull(KEY_LNG)) {
                model.threshold = Double.valueOf(json.getDouble(KEY_LNG));
            }
        } catch (JSONException e) {
            throw new AlvotiaException2("Failed to parse json: " + e.getMessage(), e);
        }
    }
}
