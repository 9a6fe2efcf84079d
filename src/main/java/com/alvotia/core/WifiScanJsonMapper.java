/*
 * Converts a WifiScanPayload to and from a JSONObject using nine key strings resolved once when
 * the class loads. toJson writes the scalar fields and builds arrays from the networks and tags
 * sets, skipping null elements. fromJson overwrites only fields whose keys are present and
 * non-null, so missing keys leave the payload's existing values. Both methods wrap any
 * JSONException in AlvotiaException2 with the message prefixed.
 */
package com.alvotia.core;

import java.util.HashSet;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class WifiScanJsonMapper {
    /**
     * Every key used by both methods comes from these fields, computed at class initialization.
     */
    private static final String bssidKey = AesUtil.decode(new byte[]{});
    private static final String flagAKey = AesUtil.decode(new byte[]{});
    private static final String flagBKey = AesUtil.decode(new byte[]{});
    private static final String flagDKey = AesUtil.decode(new byte[]{});
    private static final String flagCKey = AesUtil.decode(new byte[]{});
    private static final String networksKey = AesUtil.decode(new byte[]{});
    private static final String tagsKey = AesUtil.decode(new byte[]{});
    private static final String timestampKey = AesUtil.decode(new byte[]{});
    private static final String sourceKey = AesUtil.decode(new byte[]{});

    public static JSONObject toJson(WifiScanPayload scan) throws AlvotiaException2 {
        try {
            final JSONObject json = new JSONObject();
            // JSONObject.put with a null value removes the key, so a null bssid or source is
            // simply left out.
            json.put(bssidKey, scan.bssid);
            json.put(flagAKey, scan.flagA);
            json.put(flagBKey, scan.flagB);
            json.put(flagDKey, scan.flagD);
            json.put(flagCKey, scan.flagC);
            // A null set omits the key entirely, while an empty set writes an empty array.
            if (scan.networks != null) {
                final JSONArray arr = new JSONArray();
                for (final SimpleRecord n : scan.networks) {
                    if (n != null) {
                        arr.put(n.toJson());
                    }
                }
                json.put(networksKey, arr);
            }
            if (scan.tags != null) {
                final JSONArray arr = new JSONArray();
                for (final String t : scan.tags) {
                    if (t != null) {
                        arr.put(t);
                    }
                }
                json.put(tagsKey, arr);
            }
            json.put(timestampKey, scan.timestamp);
            json.put(sourceKey, scan.source);
            return json;
        } catch (JSONException e) {
            throw new AlvotiaException2("Failed to parse json: " + e.getMessage(), e);
        }
    }

    public static void fromJson(WifiScanPayload scan, JSONObject json) throws AlvotiaException2 {
        try {
            // isNull is true for both a missing key and JSON null, so either case keeps the
            // current field value.
            if (!json.isNull(bssidKey)) {
                scan.bssid = json.getString(bssidKey);
            }
            if (!json.isNull(flagAKey)) {
                scan.flagA = json.getBoolean(flagAKey);
            }
            if (!json.isNull(flagBKey)) {
                scan.flagB = json.getBoolean(flagBKey);
            }
            if (!json.isNull(flagDKey)) {
                scan.flagD = json.getBoolean(flagDKey);
            }
            if (!json.isNull(flagCKey)) {
                scan.flagC = json.getBoolean(flagCKey);
            }
            if (!json.isNull(networksKey)) {
                // Once the key is present, the set is replaced even if the value is not an array;
                // optJSONArray then returns null and the set stays empty.
                scan.networks = new HashSet<>();
                final JSONArray arr = json.optJSONArray(networksKey);
                if (arr != null) {
                    for (int i = 0; i < arr.length(); i++) {
                        final SimpleRecord n = new SimpleRecord();
                        // An element that is not an object throws here, ending the parse with
                        // fields read earlier already changed.
                        n.fromJson(arr.getJSONObject(i));
                        scan.networks.add(n);
                    }
                }
            }
            if (!json.isNull(tagsKey)) {
                // Duplicate tags collapse in the HashSet, so ["a","a"] yields one entry.
                scan.tags = new HashSet<>();
                final JSONArray arr = json.optJSONArray(tagsKey);
                if (arr != null) {
                    for (int i = 0; i < arr.length(); i++) {
                        scan.tags.add(arr.getString(i));
                    }
                }
            }
            if (!json.isNull(timestampKey)) {
                scan.timestamp = json.getLong(timestampKey);
            }
            if (!json.isNull(sourceKey)) {
                scan.source = json.getString(sourceKey);
            }
        } catch (JSONException e) {
            throw new AlvotiaException2("Failed to parse json: " + e.getMessage(), e);
        }
    }
}
