/*
 * Copies four fields of a RecordPayload to and from a JSONObject, nesting the extras object
 * through EventRecord2's own JSON methods. The keys are decoded once at class load, and JSON
 * errors surface as AlvotiaException2.
 */
package com.alvotia.core;

import org.json.JSONException;
import org.json.JSONObject;

public final class JsonConverter {
    private static final String keyFirst = StringDecoder.decode(new byte[]{});
    private static final String keySecond = StringDecoder.decode(new byte[]{});
    private static final String keyThird = StringDecoder.decode(new byte[]{});
    private static final String keyFourth = StringDecoder.decode(new byte[]{});

    /**
     * A missing key and a JSON-null value both leave the field unchanged. A value of the wrong
     * type throws, and fields assigned before it keep their new values.
     */
    public static void fromJson(RecordPayload payload, JSONObject json) throws AlvotiaException2 {
        try {
            if (!json.isNull(keyFirst)) {
                payload.label = json.getString(keyFirst);
            }

            if (!json.isNull(keySecond)) {
                payload.source = json.getString(keySecond);
            }

            if (!json.isNull(keyThird)) {
                payload.count = json.getInt(keyThird);
            }

            if (!json.isNull(keyFourth)) {
                payload.extras = new EventRecord2();
                payload.extras.fromJson(json.getJSONObject(keyFourth));
            }
        } catch (JSONException e) {
            throw new AlvotiaException2("Failed to parse json: " + e.getMessage(), e);
        }
    }

    public static JSONObject toJson(RecordPayload payload) throws AlvotiaException2 {
        try {
            JSONObject json = new JSONObject();
            // JSONObject.put with a null value drops the key, so a null label or source is simply
            // absent from the output.
            json.put(keyFirst, payload.label);
            json.put(keySecond, payload.source);
            json.put(keyThird, payload.count);

            if (payload.extras != null) {
                json.put(keyFourth, payload.extras.toJson());
            }

            return json;
        } catch (JSONException e) {
            throw new AlvotiaException2("Failed to parse json: " + e.getMessage(), e);
        }
    }
}
