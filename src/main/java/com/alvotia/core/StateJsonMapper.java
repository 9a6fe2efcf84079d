/*
 * Converts a ReadingRecord to and from a JSONObject, holding an optional nested EventRecord6 and
 * two long values. The key names are decoded through AesUtil.decryptBytes when the class loads.
 */
package com.alvotia.core;

import org.json.JSONException;
import org.json.JSONObject;

public final class StateJsonMapper {
    private static final String tagKey = AesUtil.decryptBytes(new byte[0]);
    private static final String startKey = AesUtil.decryptBytes(new byte[0]);
    private static final String endKey = AesUtil.decryptBytes(new byte[0]);

    public static JSONObject toJson(ReadingRecord trigger) throws AlvotiaException2 {
        try {
            JSONObject json = new JSONObject();
            EventRecord6 source = trigger.event;
            // The event is written only when non-null, while timestamp and duration are always
            // written.
            if (source != null) {
                json.put(tagKey, source.toJson());
            }
            json.put(startKey, trigger.timestamp);
            json.put(endKey, trigger.duration);
            return json;
        } catch (JSONException e) {
            throw new AlvotiaException2("Failed to parse json: " + e.getMessage(), e);
        }
    }

    public static void fromJson(ReadingRecord trigger, JSONObject json) throws AlvotiaException2 {
        // Only fields whose keys hold a non-null value are overwritten. A value that getLong
        // cannot read as a number raises a JSONException, which is rewrapped.
        try {
            if (!json.isNull(tagKey)) {
                trigger.event = new EventRecord6();
                trigger.event.fromJson(json.getJSONObject(tagKey));
            }
            if (!json.isNull(startKey)) {
                trigger.timestamp = json.getLong(startKey);
            }
            if (!json.isNull(endKey)) {
                trigger.duration = json.getLong(endKey);
            }
        } catch (JSONException e) {
            throw new AlvotiaException2("Failed to parse json: " + e.getMessage(), e);
        }
    }
}
