/*
 * Reads and writes a SampleJson's level and millisecond timestamp under two fixed keys. Any
 * JSONException is rethrown as AlvotiaException2, with the original as its cause.
 */
package com.alvotia.core;

import org.json.JSONException;
import org.json.JSONObject;

public final class JsonMapper {
    static final String LEVEL_KEY = AesUtil.decode(new byte[]{});
    static final String TIMESTAMP_MILLIS_KEY = AesUtil.decode(new byte[]{});

    public static JSONObject toJson(SampleJson model) throws AlvotiaException2 {
        try {
            JSONObject json = new JSONObject();

            json.put(LEVEL_KEY, model.level);
            json.put(TIMESTAMP_MILLIS_KEY, model.timestampMillis);

            return json;
        } catch (JSONException e) {
            throw new AlvotiaException2("Failed to parse json: " + e.getMessage(), e);
        }
    }

    public static void fromJson(SampleJson model, JSONObject json) throws AlvotiaException2 {
        try {
            // isNull is true both for a missing key and for JSON null, so either case leaves the
            // model's current value untouched.
            if (!json.isNull(LEVEL_KEY)) {
                model.level = json.getInt(LEVEL_KEY);
            }
            if (!json.isNull(TIMESTAMP_MILLIS_KEY)) {
                model.timestampMillis = json.getLong(TIMESTAMP_MILLIS_KEY);
            }
        } catch (JSONException e) {
            throw new AlvotiaException2("Failed to parse json: " + e.getMessage(), e);
        }
    }
}
