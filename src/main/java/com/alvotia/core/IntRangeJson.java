package com.alvotia.core;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Json conversions for {@link IntRange}
 */
public final class IntRangeJson {
    private static final String LOW_KEY = AesUtil.decode(new byte[] {});

    private static final String HIGH_KEY = AesUtil.decode(new byte[] {});

    /**
     * @return a json representation of the {@link IntRange}
     * If an error occurs throws a {@link AlvotiaException2}
     */
    public static JSONObject toJson(IntRange range) throws AlvotiaException2 {
        try {
            JSONObject json = new JSONObject();
            json.put(LOW_KEY, range.low);
            json.put(HIGH_KEY, range.high);
            return json;
        } catch (JSONException e) {
            throw new AlvotiaException2("Failed to parse json: " + e.getMessage(), e);
        }
    }

    /**
     * If an error occurs throws a {@link AlvotiaException2}
     */
    public static void fromJson(IntRange range, JSONObject json) throws AlvotiaException2 {
        try {
            if (!json.isNull(LOW_KEY)) {
                range.low = json.getInt(LOW_KEY);
            }
            if (!json.isNull(HIGH_KEY)) {
                range.high = json.getInt(HIGH_KEY);
            }
        } catch (JSONException e) {
            throw new AlvotiaException2("Failed to parse json: " + e.getMessage(), e);
        }
    }

}
