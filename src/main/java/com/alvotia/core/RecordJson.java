/*
 * Converts a UserSessionAdapter's token, startTime and lastSeen to and from a JSONObject, under
 * three keys computed by AesUtil.decrypt. Both directions wrap any JSONException in
 * AlvotiaException2.
 */
package com.alvotia.core;

import org.json.JSONException;
import org.json.JSONObject;

public final class RecordJson {

    private static final String valueKey = AesUtil.decrypt(new byte[] {});
    private static final String timeKey = AesUtil.decrypt(new byte[] {});
    private static final String countKey = AesUtil.decrypt(new byte[] {});

    public static JSONObject toJson(UserSessionAdapter session) throws AlvotiaException2 {
        try {
            final JSONObject out = new JSONObject();
            // With org.json, putting a null value removes the key, so a null token is left out of
            // the output.
            out.put(valueKey, session.token);
            out.put(timeKey, session.startTime);
            out.put(countKey, session.lastSeen);
            return out;
        } catch (JSONException e) {
            throw new AlvotiaException2("Failed to parse json: " + e.getMessage(), e);
        }
    }

    public static void fillFrom(UserSessionAdapter session, JSONObject json) throws AlvotiaException2 {
        try {
            // A missing or JSON-null key leaves the existing session value untouched. Fields are
            // assigned one at a time, so a type error on a later key leaves the earlier fields
            // already updated.
            if (!json.isNull(valueKey))
                session.token = json.getString(valueKey);

            if (!json.isNull(timeKey))
                session.startTime = json.getLong(timeKey);

            if (!json.isNull(countKey))
                session.lastSeen = json.getLong(countKey);
        } catch (JSONException e) {
            throw new AlvotiaException2("Failed to parse json: " + e.getMessage(), e);
        }
    }
}
