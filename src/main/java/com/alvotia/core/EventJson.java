/*
 * Converts EventRecord2 to and from org.json objects using seven key names. These names are
 * produced once, at class load, by AesUtil.decrypt and are shared by both directions, so writing
 * and reading use the same names. toJson writes the four string fields unconditionally, and the
 * nested context, tag list and attribute map only when they are present. fromJson fills a
 * caller-supplied record in place. Both wrap any JSONException in AlvotiaException2, keeping the
 * original as the cause.
 */
package com.alvotia.core;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class EventJson {

    /**
     * Key names are read only through these constants, so changing one changes both the written
     * JSON and the JSON expected on reading.
     */
    private static final String keyFirst = AesUtil.decrypt(new byte[]{

    });

    private static final String keySecond = AesUtil.decrypt(new byte[]{

    });

    private static final String keyThird = AesUtil.decrypt(new byte[]{

    });

    private static final String keyFourth = AesUtil.decrypt(new byte[]{

    });

    private static final String keyLocation = AesUtil.decrypt(new byte[]{

    });

    private static final String keyList = AesUtil.decrypt(new byte[]{

    });

    private static final String keyMap = AesUtil.decrypt(new byte[]{

    });

    public static JSONObject toJson(final EventRecord2 dto) throws AlvotiaException2 {
        try {
            final JSONObject json = new JSONObject();
            json.put(keyFirst, dto.eventName);
            json.put(keySecond, dto.eventType);
            json.put(keyThird, dto.source);
            json.put(keyFourth, dto.category);
            if (dto.context != null) {
                json.put(keyLocation, dto.context.toJson());
            }
            if (dto.tags != null) {
                final JSONArray jsonList = new JSONArray();
                // Null tags are skipped rather than written, so the array can hold fewer entries
                // than the set.
                for (final AddressRecord device : dto.tags) {
                    if (device != null) {
                        jsonList.put(device.toJson());
                    }
                }
                json.put(keyList, jsonList);
            }
            if (dto.attributes != null) {
                final JSONObject jsonMap = new JSONObject();
                // Entries with a null value are left out, so reading the JSON back gives a map
                // without those keys.
                for (final Map.Entry<String, String> entry : dto.attributes.entrySet()) {
                    if (entry.getValue() != null) {
                        jsonMap.put(entry.getKey(), entry.getValue());
                    }
                }
                json.put(keyMap, jsonMap);
            }
            return json;
        } catch (final JSONException e) {
            throw new AlvotiaException2("Failed to parse json: " + e.getMessage(), e);
        }
    }

    public static void fromJson(final EventRecord2 dto, final JSONObject json) throws AlvotiaException2 {
        try {
            // isNull is true both for a missing key and for JSON null, so in either case the
            // record's current value is kept rather than cleared.
            if (!json.isNull(keyFirst)) {
                dto.eventName = json.getString(keyFirst);
            }
            if (!json.isNull(keySecond)) {
                dto.eventType = json.getString(keySecond);
            }
            if (!json.isNull(keyThird)) {
                dto.source = json.getString(keyThird);
            }
            if (!json.isNull(keyFourth)) {
                dto.category = json.getString(keyFourth);
            }
            if (!json.isNull(keyLocation)) {
                dto.context = new AddressData();
                dto.context.fromJson(json.getJSONObject(keyLocation));
            }
            if (!json.isNull(keyList)) {
                // Tags are rebuilt into a new HashSet, replacing any earlier set, and entries
                // equal by AddressRecord.equals collapse to one. If the key holds something other
                // than an array, the set stays empty.
                dto.tags = new HashSet<>();
                final JSONArray jsonList = json.optJSONArray(keyList);
                if (jsonList != null) {
                    for (int i = 0; i < jsonList.length(); i++) {
                        final AddressRecord device = new AddressRecord();
                        // A non-object element makes getJSONObject throw and the whole read fails
                        // with AlvotiaException2. Fields already set before that point stay
                        // changed.
                        device.fromJson(jsonList.getJSONObject(i));
                        dto.tags.add(device);
                    }
                }
            }
            if (!json.isNull(keyMap)) {
                dto.attributes = new HashMap<>();
                final JSONObject jsonMap = json.optJSONObject(keyMap);
                if (jsonMap != null) {
                    final Iterator<String> iterator = jsonMap.keys();
                    while (iterator.hasNext()) {
                        final String key = iterator.next();
                        // Values are read with getString, matching the string values toJson
                        // writes.
                        dto.attributes.put(key, jsonMap.getString(key));
                    }
                }
            }
        } catch (final JSONException e) {
            throw new AlvotiaException2("Failed to parse json: " + e.getMessage(), e);
        }
    }
}
