/*
 * Maps Dimensions to and from a JSON object with two keys, width and height. The key strings come
 * from AesUtil.decode when the class is loaded.
 */
package com.alvotia.core;

import org.json.JSONException;
import org.json.JSONObject;

public final class DimensionsJsonCodec {
    private final static String KEY_WIDTH = AesUtil.decode(new byte[]{});
    private final static String KEY_HEIGHT = AesUtil.decode(new byte[]{});

    public static JSONObject toJson(Dimensions value) throws AlvotiaException2 {
        try {
            JSONObject json = new JSONObject();
            // org.json rejects NaN and infinite numbers with a JSONException, which is wrapped
            // below.
            json.put(KEY_WIDTH, value.width);
            json.put(KEY_HEIGHT, value.height);
            return json;
        } catch (JSONException e) {
            throw new AlvotiaException2("Failed to parse json: " + e.getMessage(), e);
        }
    }

    /**
     * Fills an existing object in place. A key that is absent or JSON null leaves its field
     * unchanged, and a value that is not a number throws.
     */
    public static void fromJson(Dimensions value, JSONObject json) throws AlvotiaException2 {
        try {
            if (!json.isNull(KEY_WIDTH)) {
                // The double is narrowed to float, so extra precision is lost.
                value.width = (float) json.getDouble(KEY_WIDTH);
            }
            if (!json.isNull(KEY_HEIGHT)) {
                value.height = (float) json.getDouble(KEY_HEIGHT);
            }
        } catch (JSONException e) {
            throw new AlvotiaException2("Failed to parse json: " + e.getMessage(), e);
        }
    }
}
