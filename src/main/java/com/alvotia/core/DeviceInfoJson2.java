/*
 * Converts a LocationSnapshot to and from a JSONObject under four keys that StringDecoder builds
 * once, at class load. Any org.json failure comes out as AlvotiaException2, with the original
 * exception kept as its cause.
 */
package com.alvotia.core;

import org.json.JSONException;
import org.json.JSONObject;

public final class DeviceInfoJson2 {

    private static final String KEY_STRING_A = StringDecoder.decode(new byte[] { });
    private static final String KEY_STRING_B = StringDecoder.decode(new byte[] { });
    private static final String KEY_INT_A = StringDecoder.decode(new byte[] { });
    private static final String KEY_INT_B = StringDecoder.decode(new byte[] { });

    /**
     * Builds a new object on each call. A JSONException from put is rethrown as AlvotiaException2,
     * with the message prefixed.
     */
    public static JSONObject toJson(LocationSnapshot data) throws AlvotiaException2 {
        try {
            JSONObject json = new JSONObject();
            json.put(KEY_STRING_A, data.name);
            json.put(KEY_STRING_B, data.value);
            json.put(KEY_INT_A, data.sampleCount);
            json.put(KEY_INT_B, data.windowSeconds);
            return json;
        } catch (JSONException e) {
            throw new AlvotiaException2("Failed to parse json: " + e.getMessage(), e);
        }
    }

    /**
     * Copies into the given snapshot only the keys that are present and not JSON null, so a field
     * whose key is absent keeps its old value. A value that cannot be read as the needed type
     * throws, and any fields set before that point stay changed.
     */
    public static void fromJson(LocationSnapshot data, JSONObject json) throws AlvotiaException2 {
        try {
            if (!json.isNull(KEY_STRING_A)) {
                data.name = json.getString(KEY_STRING_A);
            }
            if (!json.isNull(KEY_STRING_B)) {
                data.value = json.getString(KEY_STRING_B);
            }
            if (!json.isNull(KEY_INT_A)) {
                data.sampleCount = json.getInt(KEY_INT_A);
            }
            if (!json.isNull(KEY_INT_B)) {
                data.windowSeconds = json.getInt(KEY_INT_B);
            }
        } catch (JSONException e) {
            throw new AlvotiaException2("Failed to parse json: " + e.getMessage(), e);
        }
    }
}
