/*
 * Converts the profiles map of a ProfileMap2 to and from JSON under a single key, whose text is
 * produced by AesUtil.decrypt when the class loads. toJson writes the profiles as a nested object
 * of name to ReadingRecord JSON and leaves the key out when profiles is null. fromJson rebuilds
 * the map from that nested object. Any JSONException is rethrown as AlvotiaException2.
 */
package com.alvotia.core;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * <p>
 * {@link ProfileMap2} custom JSON parser.
 * </p>
 *
 */
public final class PolicyJsonCodec {
    /**
     * Computed once during class initialization. toJson and fromJson share this key, so data
     * written by one can be read back by the other.
     */
    private static final String JSON_KEY = AesUtil.decrypt(new byte[]{67, -87, 2, -75, -68, -97, -116, -15, 74, -53, 16, 74, -31, -80, -122, 5, -77, 40, -20, 61, 67, 109, 63, 70, 41, 13, 31, 68, -93, -109, 30, 44});

    public static JSONObject toJson(ProfileMap2 o) throws AlvotiaException2 {
        JSONObject json;
        try {
            json = new JSONObject();

            if (o.profiles != null) {
                JSONObject profilesJson = new JSONObject();
                for (Map.Entry<String, ReadingRecord> profileEntry : o.profiles.entrySet()) {
                    // Entries with null values are skipped, so a round trip drops them from the
                    // map.
                    if (profileEntry.getValue() != null) {
                        profilesJson.put(profileEntry.getKey(), profileEntry.getValue().toJson());
                    }
                }
                json.put(JSON_KEY, profilesJson);
            }
        } catch (JSONException e) {
            throw new AlvotiaException2("Failed to parse json: " + e.getMessage(), e);
        }

        return json;
    }

    public static void fromJson(ProfileMap2 o, JSONObject json) throws AlvotiaException2 {
        try {
            // When the key is absent or holds JSON null, o.profiles is left as it was. When the
            // key holds something other than an object, optJSONObject returns null and profiles
            // becomes an empty map.
            if (!json.isNull(JSON_KEY)) {
                o.profiles = new HashMap<>();
                JSONObject profilesJson = json.optJSONObject(JSON_KEY);
                if (profilesJson != null) {
                    for (Iterator<String> it = profilesJson.keys(); it.hasNext(); ) {
                        String key = it.next();
                        ReadingRecord map = new ReadingRecord();
                        // getJSONObject throws when an entry is not an object. In that case
                        // o.profiles has already been replaced and keeps only the entries read
                        // before the failure.
                        map.fromJson(profilesJson.getJSONObject(key));
                        o.profiles.put(key, map);
                    }
                }
            }

        } catch (JSONException e) {
            throw new AlvotiaException2("Failed to parse json: " + e.getMessage(), e);
        }
    }
}
