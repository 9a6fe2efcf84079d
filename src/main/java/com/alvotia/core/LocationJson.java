package com.alvotia.core;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Utility to convert objects to JSON and vice versa.
 */
public final class LocationJson {
    private static final String KEY_ARG = AesUtil.decode(new byte[]{});
    private static final String KEY_TIME = AesUtil.decode(new byte[]{});
    private static final String KEY_ID = AesUtil.decode(new byte[]{});

    /**
     * Converts {@link LocationRecord} instance to JSON.
     */
    public static JSONObject toJson(LocationRecord model) throws AlvotiaException2 {
        try {
            JSONObject object = new JSONObject();
            if (model.location != null) object.put(KEY_ARG, model.location.toJson());
            object.put(KEY_TIME, model.timeMillis);
            object.put(KEY_ID, model.elapsedMillis);
            return object;
        } catch (JSONException e) {
            throw new AlvotiaException2("Failed to parse json: " + e.getMessage(), e);
        }
    }

    /**
     * Fills {@link LocationRecord} instance from JSON.
     */
    public static void fromJson(LocationRecord model, JSONObject json) throws AlvotiaException2 {
        try {
            if (!json.isNull(KEY_ARG)) {
                model.location = new ClientRecord();
                model.location.fromJson(json.getJSONObject(KEY_ARG));
            }
            if (!json.isNull(KEY_TIME)) {
                model.timeMillis = json.getLong(KEY_TIME);
            }
            if (!json.isNull(KEY_ID)) {
                model.elapsedMillis = json.getLong(KEY_ID);
            }
        } catch (JSONException e) {
            throw new AlvotiaException2("Failed to parse json: " + e.getMessage(), e);
        }
    }
}
