/*
 * Writes a ContextPayload's fields into a JSONObject and reads them back, using keys resolved once
 * when the class loads. Reading sets only the fields whose key is present and not JSON null, so
 * the others keep their current values. JSON errors in either direction are rethrown as
 * AlvotiaException2 with the original as cause.
 */
package com.alvotia.core;

import org.json.JSONException;
import org.json.JSONObject;

public final class JsonCodec {
    private final static String KEY_TIMESTAMP = AesUtil.decode(new byte[]{});
    private final static String KEY_LABEL = AesUtil.decode(new byte[]{});
    private final static String KEY_ENABLED = AesUtil.decode(new byte[]{});
    private final static String KEY_LOCATION = AesUtil.decode(new byte[]{});
    private final static String KEY_NAME = AesUtil.decode(new byte[]{});
    private final static String KEY_VALUE = AesUtil.decode(new byte[]{});

    public static JSONObject toJson(ContextPayload value) throws AlvotiaException2 {
        try {
            JSONObject json = new JSONObject();
            // JSONObject.put removes a key when given null, so null fields are left out of the
            // object rather than written as null.
            json.put(KEY_TIMESTAMP, value.timestamp);
            json.put(KEY_LABEL, value.label);
            json.put(KEY_ENABLED, value.enabled);
            // The location is written as a nested object built by its own toJson, and only when
            // set.
            if (value.location != null) {
                json.put(KEY_LOCATION, value.location.toJson());
            }
            json.put(KEY_NAME, value.name);
            json.put(KEY_VALUE, value.value);
            return json;
        } catch (JSONException e) {
            throw new AlvotiaException2("Failed to parse json: " + e.getMessage(), e);
        }
    }

    public static void fromJson(ContextPayload value, JSONObject json) throws AlvotiaException2 {
        try {
            if (!json.isNull(KEY_TIMESTAMP)) {
                // A value that cannot be converted to the field's type throws JSONException, which
                // ends reading there; fields set before the failure keep their new values.
                value.timestamp = json.getLong(KEY_TIMESTAMP);
            }
            if (!json.isNull(KEY_LABEL)) {
                value.label = json.getString(KEY_LABEL);
            }
            if (!json.isNull(KEY_ENABLED)) {
                value.enabled = json.getBoolean(KEY_ENABLED);
            }
            if (!json.isNull(KEY_LOCATION)) {
                // Builds a new GeoPoint from the nested object, replacing any location the payload
                // had.
                value.location = new GeoPoint(json.getJSONObject(KEY_LOCATION));
            }
            if (!json.isNull(KEY_NAME)) {
                value.name = json.getString(KEY_NAME);
            }
            if (!json.isNull(KEY_VALUE)) {
                value.value = json.getString(KEY_VALUE);
            }
        } catch (JSONException e) {
            throw new AlvotiaException2("Failed to parse json: " + e.getMessage(), e);
        }
    }
}
