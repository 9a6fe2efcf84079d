/*
 * Converts a NetworkLocation's latitude, longitude and float accuracy to and from a JSONObject. It
 * uses keys that StringDecoder builds at class load and wraps org.json errors in
 * AlvotiaException2, keeping the cause.
 */
package com.alvotia.core;

import org.json.JSONException;
import org.json.JSONObject;

public final class GeometryJson {

    private static final String KEY_DOUBLE_A = StringDecoder.decode(new byte[] {});
    private static final String KEY_DOUBLE_B = StringDecoder.decode(new byte[] {});
    private static final String KEY_FLOAT = StringDecoder.decode(new byte[] {});

    /**
     * put widens the float accuracy to a double. A NaN or infinite value makes put throw, and this
     * then surfaces as AlvotiaException2.
     */
    public static JSONObject toJson(NetworkLocation data) throws AlvotiaException2 {
        try {
            JSONObject json = new JSONObject();
            json.put(KEY_DOUBLE_A, data.latitude);
            json.put(KEY_DOUBLE_B, data.longitude);
            json.put(KEY_FLOAT, data.accuracy);
            return json;
        } catch (JSONException e) {
            throw new AlvotiaException2("Failed to parse json: " + e.getMessage(), e);
        }
    }

    /**
     * Only keys that are present and not JSON null overwrite fields. accuracy is read back as a
     * double and narrowed to float, so 2.5 round-trips exactly.
     */
    public static void fromJson(NetworkLocation data, JSONObject json) throws AlvotiaException2 {
        try {
            if (!json.isNull(KEY_DOUBLE_A)) {
                data.latitude = json.getDouble(KEY_DOUBLE_A);
            }
            if (!json.isNull(KEY_DOUBLE_B)) {
                data.longitude = json.getDouble(KEY_DOUBLE_B);
            }
            if (!json.isNull(KEY_FLOAT)) {
                data.accuracy = (float) json.getDouble(KEY_FLOAT);
            }
        } catch (JSONException e) {
            throw new AlvotiaException2("Failed to parse json: " + e.getMessage(), e);
        }
    }
}
