/*
 * Converts a Measurement2 to and from a JSONObject under three keys that StringDecoder builds
 * once, at class load. org.json failures are wrapped in AlvotiaException2 with the cause kept.
 */
package com.alvotia.core;

import org.json.JSONException;
import org.json.JSONObject;

public final class ScoreJson {

    private static final String KEY_INT = StringDecoder.decode(new byte[] {});
    private static final String KEY_DOUBLE_A = StringDecoder.decode(new byte[] {});
    private static final String KEY_DOUBLE_B = StringDecoder.decode(new byte[] {});

    /**
     * put rejects NaN and infinite doubles with a JSONException, so a NaN score or value makes
     * this throw AlvotiaException2.
     */
    public static JSONObject toJson(Measurement2 data) throws AlvotiaException2 {
        try {
            JSONObject json = new JSONObject();
            json.put(KEY_INT, data.count);
            json.put(KEY_DOUBLE_A, data.score);
            json.put(KEY_DOUBLE_B, data.value);
            return json;
        } catch (JSONException e) {
            throw new AlvotiaException2("Failed to parse json: " + e.getMessage(), e);
        }
    }

    /**
     * Fills only the fields whose key is present and not JSON null. getInt truncates a fractional
     * number, so 2.7 becomes 2. An unconvertible value throws and leaves any earlier fields
     * already changed.
     */
    public static void fromJson(Measurement2 data, JSONObject json) throws AlvotiaException2 {
        try {
            if (!json.isNull(KEY_INT)) {
                data.count = json.getInt(KEY_INT);
            }
            if (!json.isNull(KEY_DOUBLE_A)) {
                data.score = json.getDouble(KEY_DOUBLE_A);
            }
            if (!json.isNull(KEY_DOUBLE_B)) {
                data.value = json.getDouble(KEY_DOUBLE_B);
            }
        } catch (JSONException e) {
            throw new AlvotiaException2("Failed to parse json: " + e.getMessage(), e);
        }
    }
}
