/*
 * Converts the record set of a ConsentSetJson to and from a JSON object that keeps the records as
 * an array under a single key. toJson adds that key only when the set is non-null, skipping null
 * entries; fromJson replaces the set only when the key holds a non-null value. Both wrap any
 * JSONException in AlvotiaException2.
 */
package com.alvotia.core;

import java.util.HashSet;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class RecordSetJsonSerializer {
    private static final String KEY = AesUtil.decode(new byte[]{});

    public static JSONObject toJson(final ConsentSetJson input) throws AlvotiaException2 {
        try {
            final JSONObject json = new JSONObject();

            // A null set leaves the key out entirely, while an empty set writes an empty array, so
            // readers can tell the two apart.
            if (input.records != null) {
                final JSONArray jsonArray = new JSONArray();
                for (SimpleRecord item: input.records) {
                    if (item != null) {
                        jsonArray.put(item.toJson());
                    }
                }
                json.put(KEY, jsonArray);
            }

            return json;
        } catch (JSONException e) {
            throw new AlvotiaException2("Failed to parse json: " + e.getMessage(), e);
        }
    }

    public static void fromJson(final ConsentSetJson target, final JSONObject json)
            throws AlvotiaException2 {
        try {
            // When the key is absent or JSON null, the target's existing records are left as they
            // were.
            if (!json.isNull(KEY)) {
                target.records = new HashSet<>();
                final JSONArray jsonArray = json.optJSONArray(KEY);

                // A value under the key that is not an array leaves the target with a new empty
                // set instead of its old records.
                if (jsonArray != null) {
                    final int size = jsonArray.length();
                    for (int i = 0; i < size; i++) {
                        SimpleRecord item = new SimpleRecord();
                        // An element that is not a JSON object makes getJSONObject throw, which
                        // fails the whole read through the catch below; records that SimpleRecord
                        // treats as equal collapse into one set entry.
                        item.fromJson(jsonArray.getJSONObject(i));
                        target.records.add(item);
                    }
                }
            }
        } catch (JSONException e) {
            throw new AlvotiaException2("Failed to parse json: " + e.getMessage(), e);
        }
    }
}
