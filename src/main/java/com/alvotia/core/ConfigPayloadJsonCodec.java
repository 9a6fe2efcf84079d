/*
 * Converts a ConfigPayload to and from a JSONObject that holds one integer and four booleans, each
 * stored under its own key constant. toJson writes all five fields. fillFromJson overwrites only
 * the fields whose keys are present and not null, and leaves the rest as they were. Both methods
 * wrap any JSONException in AlvotiaException2 with the same message prefix.
 */
package com.alvotia.core;

import org.json.JSONException;
import org.json.JSONObject;

public final class ConfigPayloadJsonCodec {
    /**
     * The five key constants are resolved once when the class loads, so toJson and fillFromJson
     * always read and write under the same names.
     */
    private static final String KEY_VALUE = AesUtil.decode(new byte[]{});
    private static final String KEY_FLAG_ONE = AesUtil.decode(new byte[]{});
    private static final String KEY_FLAG_TWO = AesUtil.decode(new byte[]{});
    private static final String KEY_FLAG_THREE = AesUtil.decode(new byte[]{});
    private static final String KEY_FLAG_FOUR = AesUtil.decode(new byte[]{});

    public static JSONObject toJson(ConfigPayload configPayload) throws AlvotiaException2 {
        try {
            JSONObject json = new JSONObject();
            json.put(KEY_VALUE, configPayload.value1);
            json.put(KEY_FLAG_ONE, configPayload.value2);
            json.put(KEY_FLAG_TWO, configPayload.value3);
            json.put(KEY_FLAG_THREE, configPayload.value4);
            json.put(KEY_FLAG_FOUR, configPayload.value5);
            return json;
        } catch (JSONException e) {
            throw new AlvotiaException2("Failed to parse json: " + e.getMessage(), e);
        }
    }

    /**
     * Absent keys and explicit JSON nulls are both skipped, so a partial object updates only part
     * of the payload. A present value of the wrong type makes getInt or getBoolean throw, and the
     * fields assigned before that point keep their new values.
     */
    public static void fillFromJson(ConfigPayload configPayload, JSONObject json) throws AlvotiaException2 {
        try {
            if (!json.isNull(KEY_VALUE)) {
                configPayload.value1 = json.getInt(KEY_VALUE);
            }
            if (!json.isNull(KEY_FLAG_ONE)) {
                configPayload.value2 = json.getBoolean(KEY_FLAG_ONE);
            }
            if (!json.isNull(KEY_FLAG_TWO)) {
                configPayload.value3 = json.getBoolean(KEY_FLAG_TWO);
            }
            if (!json.isNull(KEY_FLAG_THREE)) {
                configPayload.value4 = json.getBoolean(KEY_FLAG_THREE);
            }
            if (!json.isNull(KEY_FLAG_FOUR)) {
                configPayload.value5 = json.getBoolean(KEY_FLAG_FOUR);
            }
        } catch (JSONException e) {
            throw new AlvotiaException2("Failed to parse json: " + e.getMessage(), e);
        }
    }
}
