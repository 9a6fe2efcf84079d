package com.alvotia.core;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Serializes a GeofenceEvent's six fields to a JSONObject and fills an event back from JSON, with
 * keys resolved once when the class loads. Any JSONException is wrapped in AlvotiaException2.
 */
public final class JsonCodec2 {
    private final static String KEY_FENCE_ID = AesUtil.decode(new byte[]{});
    private final static String KEY_TIMESTAMP = AesUtil.decode(new byte[]{});
    private final static String KEY_TRANSITION = AesUtil.decode(new byte[]{});
    private final static String KEY_LABEL = AesUtil.decode(new byte[]{});
    private final static String KEY_RISK = AesUtil.decode(new byte[]{});
    private final static String KEY_REASON = AesUtil.decode(new byte[]{});

    public static JSONObject toJson(GeofenceEvent value) throws AlvotiaException2 {
        try {
            JSONObject json = new JSONObject();
            // Fields holding null are left out, since JSONObject.put removes a key when given a
            // null value.
            json.put(KEY_FENCE_ID, value.fenceId);
            json.put(KEY_TIMESTAMP, value.timestamp);
            json.put(KEY_TRANSITION, value.transition);
            json.put(KEY_LABEL, value.label);
            json.put(KEY_RISK, value.risk);
            json.put(KEY_REASON, value.reason);
            return json;
        } catch (JSONException e) {
            throw new AlvotiaException2("Failed to parse json: " + e.getMessage(), e);
        }
    }

    public static void fromJson(GeofenceEvent value, JSONObject json) throws AlvotiaException2 {
        try {
            // Each field is set only when its key exists and is not JSON null; otherwise the event
            // keeps its current value, so one event can be filled from several partial objects.
            if (!json.isNull(KEY_FENCE_ID)) {
                value.fenceId = json.getString(KEY_FENCE_ID);
            }
            if (!json.isNull(KEY_TIMESTAMP)) {
                // A timestamp that cannot be read as a long throws here, and fields later in this
                // list are then not read.
                value.timestamp = json.getLong(KEY_TIMESTAMP);
            }
            if (!json.isNull(KEY_TRANSITION)) {
                value.transition = json.getString(KEY_TRANSITION);
            }
            if (!json.isNull(KEY_LABEL)) {
                value.label = json.getString(KEY_LABEL);
            }
            if (!json.isNull(KEY_RISK)) {
                value.risk = json.getString(KEY_RISK);
            }
            if (!json.isNull(KEY_REASON)) {
                value.reason = json.getString(KEY_REASON);
            }
        } catch (JSONException e) {
            throw new AlvotiaException2("Failed to parse json: " + e.getMessage(), e);
        }
    }
}
