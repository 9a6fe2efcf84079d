package com.alvotia.core;

import org.json.JSONException;
import org.json.JSONObject;

public final class RecordJsonCodec3 {
    private static final String NAME_KEY;
    private static final String VALUE_KEY;
    private static final String TIMESTAMP_KEY;
    private static final String SOURCE_KEY;

    static {
        NAME_KEY = AesUtil.decode(new byte[]{});
        VALUE_KEY = AesUtil.decode(new byte[]{});
        TIMESTAMP_KEY = AesUtil.decode(new byte[]{});
        SOURCE_KEY = AesUtil.decode(new byte[]{});
    }

    /**
     * Converts a SimpleRecord instance into a JSONObject.
     *
     * @param record A SimpleRecord instance.
     * @return A JSONObject instance.
     * @throws AlvotiaException2 If the JSONObject cannot be created.
     */
    public static JSONObject toJson(SimpleRecord record) throws AlvotiaException2 {
        try {
            JSONObject json = new JSONObject();
            json.put(NAME_KEY, record.name);
            json.put(VALUE_KEY, record.value);
            json.put(TIMESTAMP_KEY, record.timestamp);
            json.put(SOURCE_KEY, record.source);
            return json;
        } catch (JSONException e) {
            throw new AlvotiaException2("Failed to parse json: " + e.getMessage(), e);
        }
    }

    /**
     * Converts a JSONObject into the provided SimpleRecord instance.
     *
     * @param record The instance to fill with JSONObject values.
     * @param json A JSONObject instance.
     * @throws AlvotiaException2 If the JSONObject cannot be parsed.
     */
    public static void fromJson(SimpleRecord record, JSONObject json)
            throws AlvotiaException2 {
        try {
            if (!json.isNull(NAME_KEY)) {
                record.name = json.getString(NAME_KEY);
            }
            if (!json.isNull(VALUE_KEY)) {
                record.value = json.getString(VALUE_KEY);
            }
            if (!json.isNull(TIMESTAMP_KEY)) {
                record.timestamp = json.getLong(TIMESTAMP_KEY);
            }
            if (!json.isNull(SOURCE_KEY)) {
                record.source = json.getString(SOURCE_KEY);
            }
        } catch (JSONException e) {
            throw new AlvotiaException2("Failed to parse json: " + e.getMessage(), e);
        }
    }
}
