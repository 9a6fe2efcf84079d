/*
 * Converts a FlagsRecord to and from a JSONObject with four keys whose names come from
 * AesUtil.decrypt when the class loads. toJson writes every field into a new object. fromJson
 * updates the passed record in place and leaves any field unchanged when its key is absent, so
 * partial JSON can be merged over existing values. JSON errors are rethrown wrapped in
 * AlvotiaException2.
 */
package com.alvotia.core;

import org.json.JSONException;
import org.json.JSONObject;

public final class ConfigJsonMapper {
    private static final String KEY_LEVEL = AesUtil.decrypt(new byte[] {});
    private static final String KEY_TRACKED = AesUtil.decrypt(new byte[] {});
    private static final String KEY_ACTIVE = AesUtil.decrypt(new byte[] {});
    private static final String KEY_ENABLED = AesUtil.decrypt(new byte[] {});

    public static JSONObject toJson(FlagsRecord configRecord) throws AlvotiaException2 {
        try {
            final JSONObject jsonObject = new JSONObject();

            jsonObject.put(KEY_LEVEL, configRecord.level);
            jsonObject.put(KEY_TRACKED, configRecord.isTracked);
            jsonObject.put(KEY_ACTIVE, configRecord.isActive);
            jsonObject.put(KEY_ENABLED, configRecord.isEnabled);

            return jsonObject;
        } catch (JSONException e) {
            throw new AlvotiaException2("Failed to parse json: " + e.getMessage(), e);
        }
    }

    public static void fromJson(final FlagsRecord configRecord, final JSONObject jsonObject) throws AlvotiaException2 {
        try {
            // isNull is true both for a missing key and for an explicit JSON null, and either case
            // keeps the current value. A value that getInt or getBoolean cannot coerce throws
            // JSONException and stops the remaining fields, but fields already assigned stay
            // changed.
            if (!jsonObject.isNull(KEY_LEVEL)) {
                configRecord.level = jsonObject.getInt(KEY_LEVEL);
            }

            if (!jsonObject.isNull(KEY_TRACKED)) {
                configRecord.isTracked = jsonObject.getBoolean(KEY_TRACKED);
            }

            if (!jsonObject.isNull(KEY_ACTIVE)) {
                configRecord.isActive = jsonObject.getBoolean(KEY_ACTIVE);
            }

            if (!jsonObject.isNull(KEY_ENABLED)) {
                configRecord.isEnabled = jsonObject.getBoolean(KEY_ENABLED);
            }

        } catch (JSONException e) {
            throw new AlvotiaException2("Failed to parse json: " + e.getMessage(), e);
        }
    }
}
