/*
 * Maps EncryptedRecord's id, key and version to and from JSON. The three key strings come from
 * AesUtil.decode when the class is loaded.
 */
package com.alvotia.core;

import org.json.JSONException;
import org.json.JSONObject;

public final class EncryptedRecordJsonCodec {
    private final static String KEY_ID = AesUtil.decode(new byte[]{});
    private final static String KEY_KEY = AesUtil.decode(new byte[]{});
    private final static String KEY_VERSION = AesUtil.decode(new byte[]{});

    public static JSONObject toJson(EncryptedRecord value) throws AlvotiaException2 {
        try {
            JSONObject json = new JSONObject();
            // If id or key is null, org.json drops the key instead of storing a null, so a later
            // fromJson leaves that field unchanged.
            json.put(KEY_ID, value.id);
            json.put(KEY_KEY, value.key);
            json.put(KEY_VERSION, value.version);
            return json;
        } catch (JSONException e) {
            throw new AlvotiaException2("Failed to parse json: " + e.getMessage(), e);
        }
    }

    /**
     * Only updates fields whose key is present and not null, so a partial object keeps its earlier
     * values. A version that cannot be read as an int throws, and the JSONException is wrapped.
     */
    public static void fromJson(EncryptedRecord value, JSONObject json) throws AlvotiaException2 {
        try {
            if (!json.isNull(KEY_ID)) {
                value.id = json.getString(KEY_ID);
            }
            if (!json.isNull(KEY_KEY)) {
                value.key = json.getString(KEY_KEY);
            }
            if (!json.isNull(KEY_VERSION)) {
                value.version = json.getInt(KEY_VERSION);
            }
        } catch (JSONException e) {
            throw new AlvotiaException2("Failed to parse json: " + e.getMessage(), e);
        }
    }
}
