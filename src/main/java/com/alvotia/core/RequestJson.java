/*
 * Converts an EventBatchPayload to and from a JSONObject with three keys: an entries array, a
 * batch time and a completion flag. Both directions wrap JSONException in AlvotiaException2.
 */
package com.alvotia.core;

import java.util.Vector;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class RequestJson {
    static final String entriesKey = AesUtil.decode(new byte[]{});
    static final String timestampKey = AesUtil.decode(new byte[]{});
    static final String flagKey = AesUtil.decode(new byte[]{});

    public static JSONObject toJson(EventBatchPayload request) throws AlvotiaException2 {
        try {
            JSONObject json = new JSONObject();
            // Null events leave out the entries key; null elements inside the list are skipped.
            if(request.events != null) {
                JSONArray entries = new JSONArray();
                for (SignalRecord2 event : request.events) {
                    if (event != null) {
                        entries.put(event.toJson());
                    }
                }

                json.put(entriesKey, entries);
            }

            json.put(timestampKey, request.batchTime);
            json.put(flagKey, request.isComplete);
            return json;
        } catch (JSONException e) {
            throw new AlvotiaException2("Failed to parse json: " + e.getMessage(), e);
        }
    }

    public static void fromJson(EventBatchPayload request, JSONObject json) throws AlvotiaException2 {
        try {
            // isNull is true both for a missing key and for JSON null, so such keys leave the
            // payload's field unchanged.
            if(!json.isNull(entriesKey)) {
                // A present key always replaces events with a new Vector, which stays empty when
                // the value is not an array.
                request.events = new Vector<>();
                JSONArray entriesJson = json.optJSONArray(entriesKey);
                if (entriesJson != null) {
                    for (int i = 0; i < entriesJson.length(); i++) {
                        SignalRecord2 event = new SignalRecord2();
                        // getJSONObject throws if an element is not an object, ending the parse
                        // with events only partly filled.
                        event.fromJson(entriesJson.getJSONObject(i));
                        request.events.add(event);
                    }
                }
            }

            if(!json.isNull(timestampKey)) {
                // getLong throws when the value cannot be read as a number.
                request.batchTime = json.getLong(timestampKey);
            }

            if(!json.isNull(flagKey)) {
                request.isComplete = json.getBoolean(flagKey);
            }
        } catch (JSONException e) {
            throw new AlvotiaException2("Failed to parse json: " + e.getMessage(), e);
        }
    }

}
