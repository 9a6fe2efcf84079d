/*
 * Converts a ProfileSnapshot2 to and from a JSONObject, using fourteen key names decoded once in
 * the static initializer. toJson puts each field under its key, emitting tags as an array of its
 * non-null entries and leaving tags out when the set is null. fillFromJson works as a merge: it
 * sets only fields whose key is present and non-null in the JSON and leaves the rest of the target
 * as it was. Both methods rethrow any JSONException as AlvotiaException2 with the original as
 * cause.
 */
package com.alvotia.core;

import java.util.HashSet;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class ConfigJson2 {
    private static final String KEY_ACTIVE;
    private static final String KEY_CACHED;
    private static final String KEY_CHARGING;
    private static final String KEY_ENABLED;
    private static final String KEY_LABEL;
    private static final String KEY_LOCKED;
    private static final String KEY_NAME;
    private static final String KEY_PRESENT;
    private static final String KEY_PRIORITY;
    private static final String KEY_SECURE;
    private static final String KEY_TAGS;
    private static final String KEY_TRUSTED;
    private static final String KEY_VERBOSE;
    private static final String KEY_VERSION;

    static {
        // Each key is produced by AesUtil.decode at class load, so an exception here stops the
        // class from initializing and every later use of it fails.
        byte[] versionBytes = new byte[0];
        KEY_VERSION = AesUtil.decode(versionBytes);
        byte[] nameBytes = new byte[0];
        KEY_NAME = AesUtil.decode(nameBytes);
        byte[] enabledBytes = new byte[0];
        KEY_ENABLED = AesUtil.decode(enabledBytes);
        byte[] activeBytes = new byte[0];
        KEY_ACTIVE = AesUtil.decode(activeBytes);
        byte[] verboseBytes = new byte[0];
        KEY_VERBOSE = AesUtil.decode(verboseBytes);
        byte[] secureBytes = new byte[0];
        KEY_SECURE = AesUtil.decode(secureBytes);
        byte[] cachedBytes = new byte[0];
        KEY_CACHED = AesUtil.decode(cachedBytes);
        byte[] presentBytes = new byte[0];
        KEY_PRESENT = AesUtil.decode(presentBytes);
        byte[] chargingBytes = new byte[0];
        KEY_CHARGING = AesUtil.decode(chargingBytes);
        byte[] lockedBytes = new byte[0];
        KEY_LOCKED = AesUtil.decode(lockedBytes);
        byte[] trustedBytes = new byte[0];
        KEY_TRUSTED = AesUtil.decode(trustedBytes);
        byte[] tagsBytes = new byte[0];
        KEY_TAGS = AesUtil.decode(tagsBytes);
        byte[] priorityBytes = new byte[0];
        KEY_PRIORITY = AesUtil.decode(priorityBytes);
        byte[] labelBytes = new byte[0];
        KEY_LABEL = AesUtil.decode(labelBytes);
    }

    public static JSONObject toJson(ProfileSnapshot2 snapshot) throws AlvotiaException2 {
        JSONObject out = new JSONObject();
        try {
            out.put(KEY_VERSION, snapshot.version);
            // JSONObject.put with a null value removes the key instead of storing null, so a null
            // name or label is absent from the output and fillFromJson later leaves the target's
            // value alone.
            out.put(KEY_NAME, snapshot.name);
            out.put(KEY_ENABLED, snapshot.enabled);
            out.put(KEY_ACTIVE, snapshot.active);
            out.put(KEY_VERBOSE, snapshot.verbose);
            out.put(KEY_SECURE, snapshot.secure);
            out.put(KEY_CACHED, snapshot.cached);
            out.put(KEY_PRESENT, snapshot.present);
            out.put(KEY_CHARGING, snapshot.charging);
            out.put(KEY_LOCKED, snapshot.locked);
            out.put(KEY_TRUSTED, snapshot.trusted);
            // Null entries are skipped, so tags {"a", null} become ["a"]; an empty set still
            // writes an empty array.
            if (snapshot.tags != null) {
                JSONArray tagsJson = new JSONArray();
                for (String tag : snapshot.tags) {
                    if (tag != null) {
                        tagsJson.put(tag);
                    }
                }
                out.put(KEY_TAGS, tagsJson);
            }
            out.put(KEY_PRIORITY, snapshot.priority);
            out.put(KEY_LABEL, snapshot.label);
            return out;
        } catch (JSONException e) {
            // The message reuses the parse wording even though this path only writes JSON.
            throw new AlvotiaException2("Failed to parse json: " + e.getMessage(), e);
        }
    }

    public static void fillFromJson(ProfileSnapshot2 target, JSONObject json) throws AlvotiaException2 {
        try {
            String versionKey = KEY_VERSION;
            // isNull is true both for a missing key and for an explicit JSON null, so either case
            // keeps the target's current value.
            if (!json.isNull(versionKey)) {
                // getInt accepts a number or a numeric string; any other value throws
                // JSONException, which the catch below rewraps.
                target.version = json.getInt(versionKey);
            }
            String nameKey = KEY_NAME;
            if (!json.isNull(nameKey)) {
                target.name = json.getString(nameKey);
            }
            String enabledKey = KEY_ENABLED;
            if (!json.isNull(enabledKey)) {
                // getBoolean also accepts the strings "true" and "false"; anything else throws.
                target.enabled = json.getBoolean(enabledKey);
            }
            String activeKey = KEY_ACTIVE;
            if (!json.isNull(activeKey)) {
                target.active = json.getBoolean(activeKey);
            }
            String verboseKey = KEY_VERBOSE;
            if (!json.isNull(verboseKey)) {
                target.verbose = json.getBoolean(verboseKey);
            }
            String secureKey = KEY_SECURE;
            if (!json.isNull(secureKey)) {
                target.secure = json.getBoolean(secureKey);
            }
            String cachedKey = KEY_CACHED;
            if (!json.isNull(cachedKey)) {
                target.cached = json.getBoolean(cachedKey);
            }
            String presentKey = KEY_PRESENT;
            if (!json.isNull(presentKey)) {
                target.present = json.getBoolean(presentKey);
            }
            String chargingKey = KEY_CHARGING;
            if (!json.isNull(chargingKey)) {
                target.charging = json.getBoolean(chargingKey);
            }
            String lockedKey = KEY_LOCKED;
            if (!json.isNull(lockedKey)) {
                target.locked = json.getBoolean(lockedKey);
            }
            String trustedKey = KEY_TRUSTED;
            if (!json.isNull(trustedKey)) {
                target.trusted = json.getBoolean(trustedKey);
            }
            String tagsKey = KEY_TAGS;
            if (!json.isNull(tagsKey)) {
                // Old tags are replaced, not merged. If the value is not an array, optJSONArray
                // returns null and tags ends up as an empty set; duplicates collapse, so
                // ["a","a","b"] becomes {a, b}.
                target.tags = new HashSet<>();
                JSONArray tagsJson = json.optJSONArray(tagsKey);
                if (tagsJson != null) {
                    for (int i = 0; i < tagsJson.length(); i++) {
                        target.tags.add(tagsJson.getString(i));
                    }
                }
            }
            String priorityKey = KEY_PRIORITY;
            if (!json.isNull(priorityKey)) {
                target.priority = json.getInt(priorityKey);
            }
            String labelKey = KEY_LABEL;
            if (!json.isNull(labelKey)) {
                target.label = json.getString(labelKey);
            }
        } catch (JSONException err) {
            // Fields are assigned one by one, so a type mismatch part way through leaves the
            // earlier fields already written to the target.
            throw new AlvotiaException2("Failed to parse json: " + err.getMessage(), err);
        }
    }
}
