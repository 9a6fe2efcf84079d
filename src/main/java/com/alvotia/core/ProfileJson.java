package com.alvotia.core;

import java.util.Vector;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class ProfileJson {

    private static final String KEY_ENTRIES = StringDecoder.decode(new byte[]{});
    private static final String KEY_TIMESTAMP = StringDecoder.decode(new byte[]{});

    public static JSONObject toJson(SignalBatch profile) throws AlvotiaException2 {
        try {
            final JSONObject json = new JSONObject();

            if (profile.entries != null) {
                final JSONArray logs = new JSONArray();
                for (DeviceRecord item : profile.entries) {
                    if (item != null) {
                        logs.put(item.toJson());
                    }
                }
                json.put(KEY_ENTRIES, logs);
            }

            json.put(KEY_TIMESTAMP, profile.timestamp);

            return json;
        } catch (JSONException e) {
            throw new AlvotiaException2("Failed to parse json: " + e.getMessage(), e);
        }
    }

    public static void fromJson(SignalBatch profile, JSONObject json) throws AlvotiaException2 {
        try {
            if (!json.isNull(KEY_ENTRIES)) {
                profile.entries = new Vector<>();
                final JSONArray sessions = json.optJSONArray(KEY_ENTRIES);
                if (sessions != null) {
                    for (int i = 0; i < sessions.length(); i++) {
                        DeviceRecord record = new DeviceRecord();
                        record.fromJson(sessions.getJSONObject(i));
                        profile.entries.add(record);
                    }
                }
            }

            if (!json.isNull(KEY_TIMESTAMP)) {
                profile.timestamp = json.getLong(KEY_TIMESTAMP);
            }
        } catch (JSONException e) {
            throw new AlvotiaException2("Failed to parse json: " + e.getMessage(), e);
        }
    }
}
