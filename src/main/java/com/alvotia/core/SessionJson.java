/*
 * Converts a ClientRecord to and from a flat JSONObject, mapping its fourteen fields to key names
 * held in private constants decoded at class load. toJson writes every field plus an optional
 * extras object. fillFromJson copies back only keys that are present and not JSON null, and leaves
 * the record's other fields as they were. Any JSONException from org.json is rethrown as
 * AlvotiaException2, with the original as its cause.
 */
package com.alvotia.core;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public final class SessionJson {
    private static final String intKeyFirst = StringDecoder.decode(new byte[]{});
    private static final String longKeyFirst = StringDecoder.decode(new byte[]{});
    private static final String longKeySecond = StringDecoder.decode(new byte[]{});
    private static final String longKeyThird = StringDecoder.decode(new byte[]{});
    private static final String stringKeyFirst = StringDecoder.decode(new byte[]{});
    private static final String stringKeySecond = StringDecoder.decode(new byte[]{});
    private static final String stringKeyThird = StringDecoder.decode(new byte[]{});
    private static final String mapKey = StringDecoder.decode(new byte[]{});
    private static final String intKeySecond = StringDecoder.decode(new byte[]{});
    private static final String intKeyThird = StringDecoder.decode(new byte[]{});
    private static final String boolKeyFirst = StringDecoder.decode(new byte[]{});
    private static final String longKeyFourth = StringDecoder.decode(new byte[]{});
    private static final String boolKeySecond = StringDecoder.decode(new byte[]{});
    private static final String boolKeyThird = StringDecoder.decode(new byte[]{});

    /**
     * Builds a new object on each call; with org.json, putting a null value such as a null
     * className removes that key, so null string fields are absent from the output.
     */
    public static JSONObject toJson(final ClientRecord event) throws AlvotiaException2 {
        try {
            final JSONObject json = new JSONObject();
            json.put(intKeyFirst, event.type);
            json.put(longKeyFirst, event.startTime);
            json.put(longKeySecond, event.endTime);
            json.put(longKeyThird, event.duration);
            json.put(stringKeyFirst, event.className);
            json.put(stringKeySecond, event.methodName);
            json.put(stringKeyThird, event.fileName);

            // A null extras map writes no extras key, while an empty map writes an empty object;
            // reading back, the first leaves extras untouched and the second yields an empty
            // HashMap.
            if (event.extras != null) {
                final JSONObject extrasJson = new JSONObject();
                for (final Map.Entry<String, Object> entry : event.extras.entrySet()) {
                    // Entries with null values are dropped, so extras {a=1, b=null} is written as
                    // {"a":1}.
                    if (entry.getValue() != null) {
                        extrasJson.put(entry.getKey(), entry.getValue());
                    }
                }
                json.put(mapKey, extrasJson);
            }

            json.put(intKeySecond, event.lineNumber);
            json.put(intKeyThird, event.priority);
            json.put(boolKeyFirst, event.isEnabled);
            json.put(longKeyFourth, event.sequence);
            json.put(boolKeySecond, event.isRecorded);
            json.put(boolKeyThird, event.isReported);
            return json;
        } catch (JSONException e) {
            throw new AlvotiaException2("Failed to parse json: " + e.getMessage(), e);
        }
    }

    /**
     * Mutates event in place rather than returning a new record. Keys are read in a fixed order,
     * and a get call that cannot convert its value throws, so fields assigned before the failing
     * key keep their new values while later ones stay unchanged.
     */
    public static void fillFromJson(final ClientRecord event, final JSONObject json)
            throws AlvotiaException2 {
        try {
            // isNull is true both for a missing key and for an explicit JSON null, so either case
            // keeps the field's existing value.
            if (!json.isNull(intKeyFirst)) {
                event.type = json.getInt(intKeyFirst);
            }

            if (!json.isNull(longKeyFirst)) {
                event.startTime = json.getLong(longKeyFirst);
            }

            if (!json.isNull(longKeySecond)) {
                event.endTime = json.getLong(longKeySecond);
            }

            if (!json.isNull(longKeyThird)) {
                event.duration = json.getLong(longKeyThird);
            }

            if (!json.isNull(stringKeyFirst)) {
                event.className = json.getString(stringKeyFirst);
            }

            if (!json.isNull(stringKeySecond)) {
                event.methodName = json.getString(stringKeySecond);
            }

            if (!json.isNull(stringKeyThird)) {
                event.fileName = json.getString(stringKeyThird);
            }

            // When the key is present, extras is always replaced by a fresh map, even if the value
            // is not an object: optJSONObject then returns null and extras ends up empty.
            if (!json.isNull(mapKey)) {
                event.extras = new HashMap<>();
                final JSONObject extrasJson = json.optJSONObject(mapKey);
                if (extrasJson != null) {
                    Iterator<String> keys = extrasJson.keys();
                    while (keys.hasNext()) {
                        String key = keys.next();
                        // Values are stored as org.json returns them, so nested objects or arrays
                        // stay JSONObject or JSONArray rather than Map or List.
                        event.extras.put(key, extrasJson.get(key));
                    }
                }
            }

            if (!json.isNull(intKeySecond)) {
                event.lineNumber = json.getInt(intKeySecond);
            }

            if (!json.isNull(intKeyThird)) {
                event.priority = json.getInt(intKeyThird);
            }

            if (!json.isNull(boolKeyFirst)) {
                event.isEnabled = json.getBoolean(boolKeyFirst);
            }

            if (!json.isNull(longKeyFourth)) {
                event.sequence = json.getLong(longKeyFourth);
            }

            if (!json.isNull(boolKeySecond)) {
                event.isRecorded = json.getBoolean(boolKeySecond);
            }

            if (!json.isNull(boolKeyThird)) {
                event.isReported = json.getBoolean(boolKeyThird);
            }

        } catch (JSONException e) {
            throw new AlvotiaException2("Failed to parse json: " + e.getMessage(), e);
        }
    }
}
