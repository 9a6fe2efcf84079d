/*
 * Copies an EncryptedRecord's id, key and version to and from a JSONObject, under three key names
 * that AesUtil.decode produces when the class loads. Any JSONException is rethrown wrapped in
 * AlvotiaException2.
 */
package com.alvotia.core;

import org.json.JSONException;
import org.json.JSONObject;

public final class TleJsonCodec {

    private static final String KEY_ONE = AesUtil.decode(new byte[] {});
    private static final String KEY_TWO = AesUtil.decode(new byte[] {});
    private static final String KEY_THREE = AesUtil.decode(new byte[] {});

    public static JSONObject toJson(EncryptedRecord tle) throws AlvotiaException2 {
        try {
            JSONObject json = new JSONObject();
            json.put(KEY_ONE, tle.id);
            json.put(KEY_TWO, tle.key);
            json.put(KEY_THREE, tle.version);
            return json;
        } catch (JSONException e) {
            throw new AlvotiaException2("Failed to parse json: " + e.getMessage(), e);
        }
    }

    /**
     * Overwrites only fields whose key is present and not JSON null. Missing keys leave the
     * record's current values untouched.
     */
    public static void fromJson(EncryptedRecord tle, JSONObject json)
            throws AlvotiaException2 {
        try {
            if (!json.isNull(KEY_ONE)) {
                tle.id = json.getString(KEY_ONE);
            }
            if (!json.isNull(KEY_TWO)) {
                tle.key = json.getString(KEY_TWO);
            }
            if (!json.isNull(KEY_THREE)) {
                // getInt also accepts a numeric string and throws JSONException for any other
                // text.
                tle.version = json.getInt(KEY_THREE);
            }
        } catch (JSONException e) {
            throw new AlvotiaException2("Failed to parse json: " + e.getMessage(), e);
        }
    }
}
