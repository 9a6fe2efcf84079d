/*
 * Converts a TimedReport to and from JSON using three EventKeys keys: elapsed time, timestamp and
 * a nested payload object. The string variants wrap the JSONObject methods and turn JSONException
 * into AlvotiaException2.
 */
package com.alvotia.core;

import org.json.JSONException;
import org.json.JSONObject;

public class TimedPayloadJson {
    public static TimedReport fromJson(JSONObject json)
            throws AlvotiaException2 {
        // optLong returns 0 when a key is missing or its value cannot be read as a number, and
        // optJSONObject returns null when the payload is missing or is not an object.
        long elapsed = json.optLong(EventKeys.keyTwo, DEFAULT_VALUE_A);
        long timestamp = json.optLong(EventKeys.keyThree, DEFAULT_VALUE_B);
        JSONObject payload = json.optJSONObject(EventKeys.keyOne);
        return new TimedReport(elapsed, timestamp, payload);
    }

    public static TimedReport fromJsonString(String value)
            throws AlvotiaException2 {
        try {
            return fromJson(new JSONObject(value));
        } catch (JSONException e) {
            // Malformed text fails here when the JSONObject is constructed, before fromJson runs.
            throw new AlvotiaException2("Failed to parse from string", e);
        }
    }

    public static JSONObject toJson(TimedReport event)
            throws AlvotiaException2 {
        try {
            JSONObject json = new JSONObject();
            json.put(EventKeys.keyTwo, event.getElapsed());
            json.put(EventKeys.keyThree, event.getTimestamp());
            // Putting a null payload removes the key in org.json, so fromJson later reads the
            // payload as null again.
            json.put(EventKeys.keyOne, event.getPayload());
            return json;
        } catch (JSONException e) {
            throw new AlvotiaException2("Failed to parse to json", e);
        }
    }

    public static String toJsonString(TimedReport event)
            throws AlvotiaException2 {
        return toJson(event).toString();
    }

    private static final long DEFAULT_VALUE_A = 0L;
    private static final long DEFAULT_VALUE_B = 0L;
}
