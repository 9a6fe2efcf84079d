/*
 * Converts an ItemListRecord to and from a JSONObject. Items go into a JSON array through each
 * ItemRecord's own toJson and fromJson, and the timestamp is stored as a long. Both key names come
 * from AesUtil.decode at class load, and JSONException is rethrown as AlvotiaException2.
 */
package com.alvotia.core;

import java.util.Vector;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class ItemListRecordJson {
    private static final String itemsKey = AesUtil.decode(new byte[]{});
    private static final String timeKey = AesUtil.decode(new byte[]{});

    public static JSONObject toJson(ItemListRecord r) throws AlvotiaException2 {
        try {
            JSONObject json = new JSONObject();
            if (r.items != null) {
                JSONArray array = new JSONArray();
                for (ItemRecord episode : r.items) {
                    // Null items are skipped, so the array can be shorter than the list and
                    // positions shift.
                    if (episode != null) {
                        array.put(episode.toJson());
                    }
                }
                json.put(itemsKey, array);
            }
            // The timestamp is written even when items is null.
            json.put(timeKey, r.timestamp);
            return json;
        } catch (JSONException e) {
            throw new AlvotiaException2("Failed to parse json: " + e.getMessage(), e);
        }
    }

    public static void fillFromJson(ItemListRecord r, JSONObject raw) throws AlvotiaException2 {
        try {
            if (!raw.isNull(itemsKey)) {
                // Any existing list is replaced. If the value is not an array, the list stays
                // empty.
                r.items = new Vector<>();
                JSONArray array = raw.optJSONArray(itemsKey);
                if (array != null) {
                    for (int i = 0; i < array.length(); i++) {
                        ItemRecord episode = new ItemRecord();
                        // A non-object element throws and aborts the fill, leaving r.items holding
                        // only the items read before it.
                        episode.fromJson(array.getJSONObject(i));
                        r.items.add(episode);
                    }
                }
            }

            if (!raw.isNull(timeKey)) {
                r.timestamp = raw.getLong(timeKey);
            }

        } catch (JSONException e) {
            throw new AlvotiaException2("Failed to parse json: " + e.getMessage(), e);
        }
    }
}
