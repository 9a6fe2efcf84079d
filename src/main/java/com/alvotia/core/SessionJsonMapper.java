/*
 * Converts a ProviderInfo2 to and from a JSONObject, using key names decoded through
 * AesUtil.decryptBytes at class load. Every JSONException is wrapped in AlvotiaException2.
 */
package com.alvotia.core;

import org.json.JSONException;
import org.json.JSONObject;

public final class SessionJsonMapper {
    private static final String phoneKey = AesUtil.decryptBytes(new byte[0]);
    private static final String scoreKey = AesUtil.decryptBytes(new byte[0]);
    private static final String versionKey = AesUtil.decryptBytes(new byte[0]);
    private static final String deviceKey = AesUtil.decryptBytes(new byte[0]);

    public static JSONObject toJson(ProviderInfo2 info) throws AlvotiaException2 {
        try {
            JSONObject json = new JSONObject();
            json.put(phoneKey, info.name);
            json.put(scoreKey, info.amount);
            json.put(versionKey, info.type);
            SnapshotRecord snapshotRecord = info.extra;
            // The nested record is written only when present, so otherwise its key is absent from
            // the JSON.
            if (snapshotRecord != null) {
                json.put(deviceKey, snapshotRecord.toJson());
            }
            return json;
        } catch (JSONException e) {
            throw new AlvotiaException2("Failed to parse json: " + e.getMessage(), e);
        }
    }

    public static void fromJson(ProviderInfo2 info, JSONObject json) throws AlvotiaException2 {
        // Updates info in place. A key that is missing or holds JSON null leaves the current field
        // unchanged. The nested record is replaced by a fresh SnapshotRecord only when its key
        // holds a value.
        try {
            if (!json.isNull(phoneKey)) {
                info.name = json.getString(phoneKey);
            }
            if (!json.isNull(scoreKey)) {
                info.amount = json.getDouble(scoreKey);
            }
            if (!json.isNull(versionKey)) {
                info.type = json.getString(versionKey);
            }
            if (!json.isNull(deviceKey)) {
                info.extra = new SnapshotRecord();
                info.extra.fromJson(json.getJSONObject(deviceKey));
            }
        } catch (JSONException e) {
            throw new AlvotiaException2("Failed to parse json: " + e.getMessage(), e);
        }
    }
}
