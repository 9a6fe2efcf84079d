/*
 * Maps EventRecord5, not EventRecord, to and from JSON. Scalar fields are written directly. The
 * context and network parts become nested objects through their own toJson and are left out when
 * null. Reading works in place: a key that is absent or null leaves its field as it was. The key
 * strings come from AesUtil.decode when the class is loaded.
 */
package com.alvotia.core;

import org.json.JSONException;
import org.json.JSONObject;

public final class EventRecordJsonCodec {
    private final static String KEY_TIMESTAMP = AesUtil.decode(new byte[]{});
    private final static String KEY_SESSION_ID = AesUtil.decode(new byte[]{});
    private final static String KEY_CONTEXT = AesUtil.decode(new byte[]{});
    private final static String KEY_SOURCE = AesUtil.decode(new byte[]{});
    private final static String KEY_NETWORK = AesUtil.decode(new byte[]{});
    private final static String KEY_FOREGROUND = AesUtil.decode(new byte[]{});
    private final static String KEY_TRUSTED = AesUtil.decode(new byte[]{});

    public static JSONObject toJson(EventRecord5 value) throws AlvotiaException2 {
        try {
            JSONObject json = new JSONObject();
            json.put(KEY_TIMESTAMP, value.timestamp);
            // A null sessionId or source drops its key, because org.json removes keys that are put
            // with null.
            json.put(KEY_SESSION_ID, value.sessionId);
            if (value.context != null) {
                // Written as a nested object. If this call fails, the whole encode fails.
                json.put(KEY_CONTEXT, value.context.toJson());
            }
            json.put(KEY_SOURCE, value.source);
            if (value.network != null) {
                json.put(KEY_NETWORK, value.network.toJson());
            }
            json.put(KEY_FOREGROUND, value.foreground);
            json.put(KEY_TRUSTED, value.trusted);
            return json;
        } catch (JSONException e) {
            throw new AlvotiaException2("Failed to parse json: " + e.getMessage(), e);
        }
    }

    /**
     * The target object is changed field by field. If an exception is thrown partway, the fields
     * read before it keep their new values.
     */
    public static void fromJson(EventRecord5 value, JSONObject json) throws AlvotiaException2 {
        try {
            if (!json.isNull(KEY_TIMESTAMP)) {
                value.timestamp = json.getLong(KEY_TIMESTAMP);
            }
            if (!json.isNull(KEY_SESSION_ID)) {
                value.sessionId = json.getString(KEY_SESSION_ID);
            }
            if (!json.isNull(KEY_CONTEXT)) {
                // DeviceInfo is built by its JSONObject constructor, while NetworkLocation below
                // starts empty and is filled by fromJson. An existing part is replaced, not
                // merged.
                value.context = new DeviceInfo(json.getJSONObject(KEY_CONTEXT));
            }
            if (!json.isNull(KEY_SOURCE)) {
                value.source = json.getString(KEY_SOURCE);
            }
            if (!json.isNull(KEY_NETWORK)) {
                value.network = new NetworkLocation();
                value.network.fromJson(json.getJSONObject(KEY_NETWORK));
            }
            if (!json.isNull(KEY_FOREGROUND)) {
                // A missing boolean key keeps the field's current value, which is false on a fresh
                // object.
                value.foreground = json.getBoolean(KEY_FOREGROUND);
            }
            if (!json.isNull(KEY_TRUSTED)) {
                value.trusted = json.getBoolean(KEY_TRUSTED);
            }
        } catch (JSONException e) {
            throw new AlvotiaException2("Failed to parse json: " + e.getMessage(), e);
        }
    }
}
