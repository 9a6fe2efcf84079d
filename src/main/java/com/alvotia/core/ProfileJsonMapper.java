package com.alvotia.core;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * <p>
 * {@link ProfileMap} custom JSON parser.
 * </p>
 *
 */
public final class ProfileJsonMapper {
    private static final String JSON_KEY = "entries";

    public static JSONObject toJson(ProfileMap o) throws AlvotiaException2 {
        JSONObject json;
        try {
            json = new JSONObject();
            if (o.entries != null) {
                JSONObject entriesJson = new JSONObject();
                for (Map.Entry<String, LocationRecord> entry : o.entries.entrySet()) {
                    if (entry.getValue() != null) {
                        entriesJson.put(entry.getKey(), entry.getValue().toJson());
                    }
                }
                json.put(JSON_KEY, entriesJson);
            }
        } catch (JSONException e) {
            throw new AlvotiaException2("Failed to parse json: " + e.getMessage(), e);
        }

        return json;
    }

    public static void fromJson(ProfileMap o, JSONObject json) throws AlvotiaException2 {
        try {
            if (!json.isNull(JSON_KEY)) {
                o.entries = new HashMap<>();
                JSONObject entriesJson = json.optJSONObject(JSON_KEY);
                if (entriesJson != null) {
                    for (Iterator<String> it = entriesJson.keys(); it.hasNext(); ) {
                        String key = it.next();
                        o.entries.put(key, new LocationRecord(entriesJson.getJSONObject(key)));
                    }
                }
            }
        } catch (JSONException e) {
            throw new AlvotiaException2("Failed to parse json: " + e.getMessage(), e);
        }
    }
}
