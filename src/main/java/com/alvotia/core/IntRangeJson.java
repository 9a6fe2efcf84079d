package com.alvotia.core;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Json conversions for {@link JsonModel}
 */
public final class IntRangeJson {
    private static final String LOW_KEY = AesUtil.decode(new byte[] {});

    private static final String HIGH_KEY = AesUtil.decode(new byte[] {});

    /**
     * @return a json representation of the {@link JsonModel}
     * If an error occurs throws a {@link AlvotiaException2}
     */
    public static JSONObject toJson(JsonModel range) throws AlvotiaException2 {
        try {
            JSONObject json = new JSONObject();
            json.put(LOW_KEY, range.primary);
            json.put(HIGH_KEY, range.secondary);
            return json;
        } catch (JSONException e) {
            throw new AlvotiaException2("Failed to parse json: " + e.getMessage(), e);
        }
    }

    /**
     * If an error occurs throws a {@link AlvotiaException2}
     */
    public static void fromJson(JsonModel range, JSONObject json) throws AlvotiaException2 {
        try {
            if (!json.isNull(LOW_KEY)) {
                range.primary = json.getInt(LOW_KEY);
            }
            if (!json.isNull(HIGH_KEY)) {
                range.secondary = json.getInt(HIGH_KEY);
            }
        } catch (JSONException e) {
            throw new AlvotiaException2("Failed to parse json: " + e.getMessage(), e);
        }
    }

}
