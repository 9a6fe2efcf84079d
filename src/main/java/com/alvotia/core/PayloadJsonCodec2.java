/*
 * Converts a StoredPair to and from a two-field JSONObject, using two key strings decoded once by
 * AesUtil at class load, and wraps any JSONException in AlvotiaException2.
 */
package com.alvotia.core;

import org.json.JSONException;
import org.json.JSONObject;

public final class PayloadJsonCodec2 {

    private static final String primaryKey = AesUtil.decode(new byte[] {});

    private static final String secondaryKey = AesUtil.decode(new byte[] {});

    public static JSONObject toJson(StoredPair object) throws AlvotiaException2 {
        try {
            JSONObject json = new JSONObject();
            json.put(primaryKey, object.key);
            json.put(secondaryKey, object.value);
            return json;
        } catch (JSONException error) {
            throw new AlvotiaException2("Failed to parse json: " + error.getMessage(), error);
        }
    }

    public static void fromJson(StoredPair object, JSONObject json) throws AlvotiaException2 {
        try {
            // A field is copied only when its key is present and non-null, so absent entries leave
            // the object's existing key or value unchanged.
            if (!json.isNull(primaryKey)) {
                object.key = json.getString(primaryKey);
            }

            if (!json.isNull(secondaryKey)) {
                object.value = json.getString(secondaryKey);
            }
        } catch (JSONException error) {
            throw new AlvotiaException2("Failed to parse json: " + error.getMessage(), error);
        }
    }

}
