/*
 * Converts the two string fields of an ActivityTransition2 to and from a JSONObject, using key
 * names decoded by AesUtil when the class loads.
 */
package com.alvotia.core;

import org.json.JSONException;
import org.json.JSONObject;

public final class UiJson {

    private static final String keyLc = AesUtil.decode(new byte[]{});
    private static final String keyDl = AesUtil.decode(new byte[]{});

    public static JSONObject toJson(ActivityTransition2 v) throws AlvotiaException2 {
        try {
            JSONObject json = new JSONObject();
            // A null activityType or transitionType is dropped from the output, because org.json
            // removes keys that are put with null.
            json.put(keyLc, v.activityType);
            json.put(keyDl, v.transitionType);
            return json;
        } catch (JSONException e) {
            throw new AlvotiaException2("Failed to parse json: " + e.getMessage(), e);
        }
    }

    public static void fromJson(ActivityTransition2 v, JSONObject json)
            throws AlvotiaException2 {
        try {
            // A missing or null key keeps the existing field value, so parsing never clears a
            // field; a JSONException is wrapped in AlvotiaException2.
            if (!json.isNull(keyLc))
                v.activityType = json.getString(keyLc);
            if (!json.isNull(keyDl))
                v.transitionType = json.getString(keyDl);
        } catch (JSONException e) {
            throw new AlvotiaException2("Failed to parse json: " + e.getMessage(), e);
        }
    }
}
