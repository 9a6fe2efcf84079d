/*
 * Converts an EventRecord6 to and from a JSONObject under eight key names that AesUtil.decode
 * builds once at class load. toJson writes every scalar field and, when present, the extras map.
 * fillFromJson overwrites only fields whose key is present and not JSON null, so other values
 * already in the record stay. JSONException from either direction is rethrown as AlvotiaException2
 * with the cause attached.
 */
package com.alvotia.core;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public final class EventRecord6Json {
    /**
     * Both directions read these same constants, so a record written by toJson can be read back by
     * fillFromJson.
     */
    private static final String kindKey = AesUtil.decode(new byte[]{});
    private static final String labelKey = AesUtil.decode(new byte[]{});
    private static final String textKey = AesUtil.decode(new byte[]{});
    private static final String sourceKey = AesUtil.decode(new byte[]{});
    private static final String startKey = AesUtil.decode(new byte[]{});
    private static final String endKey = AesUtil.decode(new byte[]{});
    private static final String extrasKey = AesUtil.decode(new byte[]{});
    private static final String userKey = AesUtil.decode(new byte[]{});

    public static JSONObject toJson(EventRecord6 r) throws AlvotiaException2 {
        try {
            JSONObject json = new JSONObject();

            json.put(kindKey, r.code);
            json.put(labelKey, r.label);
            json.put(textKey, r.className);
            json.put(sourceKey, r.detail);
            json.put(startKey, r.startTime);
            json.put(endKey, r.endTime);
            // A null extras map leaves its key out entirely, and entries with null values are
            // dropped, so those keys are gone after a round trip.
            if (r.extras != null) {
                JSONObject extras = new JSONObject();
                for (Map.Entry<String, Object> entry : r.extras.entrySet()) {
                    if (entry.getValue() != null) {
                        extras.put(entry.getKey(), entry.getValue());
                    }
                }
                json.put(extrasKey, extras);
            }
            json.put(userKey, r.count);

            return json;
        } catch (JSONException e) {
            throw new AlvotiaException2("Failed to parse json: " + e.getMessage(), e);
        }
    }

    public static void fillFromJson(EventRecord6 r, JSONObject raw) throws AlvotiaException2 {
        try {
            // isNull is true both for a missing key and for an explicit JSON null, and in either
            // case the field keeps its current value.
            if (!raw.isNull(kindKey)) {
                // getInt also accepts numeric strings. Any other type throws and aborts the fill,
                // leaving fields set earlier already changed.
                r.code = raw.getInt(kindKey);
            }
            if (!raw.isNull(labelKey)) {
                r.label = raw.getString(labelKey);
            }
            if (!raw.isNull(textKey)) {
                r.className = raw.getString(textKey);
            }
            if (!raw.isNull(sourceKey)) {
                r.detail = raw.getString(sourceKey);
            }
            if (!raw.isNull(startKey)) {
                r.startTime = raw.getLong(startKey);
            }
            if (!raw.isNull(endKey)) {
                r.endTime = raw.getLong(endKey);
            }
            if (!raw.isNull(extrasKey)) {
                // Any existing extras map is replaced. If the value is not a JSON object,
                // optJSONObject yields null and the record ends up with an empty map rather than
                // null.
                r.extras = new HashMap<>();
                JSONObject extras = raw.optJSONObject(extrasKey);
                if (extras != null) {
                    for (Iterator<String> it = extras.keys(); it.hasNext(); ) {
                        String key = it.next();
                        // Values are stored as the JSON library returns them, for example a nested
                        // JSONObject, JSONArray or Number, and a JSON null comes back as
                        // JSONObject.NULL.
                        r.extras.put(key, extras.get(key));
                    }
                }
            }
            if (!raw.isNull(userKey)) {
                r.count = raw.getInt(userKey);
            }

        } catch (JSONException e) {
            throw new AlvotiaException2("Failed to parse json: " + e.getMessage(), e);
        }
    }
}
