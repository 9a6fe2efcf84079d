/*
 * Converts a CounterState's success and failure counts to and from a JSON object under two fixed
 * keys.
 */
package com.alvotia.core;

import org.json.JSONException;
import org.json.JSONObject;

public final class CounterJson
{
    private static final String keyFirst = AesUtil.decode(new byte[]{});
    private static final String keySecond = AesUtil.decode(new byte[]{});

    public static JSONObject toJson(CounterState state) throws AlvotiaException2 {
        try {
            JSONObject json = new JSONObject();
            json.put(keyFirst, state.successCount);
            json.put(keySecond, state.failureCount);
            return json;
        }
        catch (JSONException e) {
            throw new AlvotiaException2("Failed to parse json: " + e.getMessage(), e);
        }
    }

    public static void fromJson(CounterState state, JSONObject json) throws AlvotiaException2 {
        try {
            // A missing or null key leaves the current count unchanged, so partial objects merge
            // into existing state.
            if(!json.isNull(keyFirst)){
                state.successCount = json.getInt(keyFirst);
            }
            if(!json.isNull(keySecond)){
                state.failureCount = json.getInt(keySecond);
            }
        }
        catch (JSONException e) {
            // A value that is present but not an integer ends up here, wrapped as
            // AlvotiaException2. Counts read before it stay applied.
            throw new AlvotiaException2("Failed to parse json: " + e.getMessage(), e);
        }
    }
}
