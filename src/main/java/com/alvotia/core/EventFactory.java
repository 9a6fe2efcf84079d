/*
 * Builds SignalRecord objects from a timestamp, a field map converted to JSON by JsonUtils, a
 * source id and a sequence number.
 */
package com.alvotia.core;

import java.io.Serializable;
import java.util.Map;

import org.json.JSONObject;

public class EventFactory {
    public SignalRecord createEvent(Long timestamp, Map<String, Serializable> value, String sourceId, int sequence) {
        JSONObject jsonPayload = JsonUtils.toJsonObject(value);
        return new SignalRecord.Builder()
                .setTimestamp(timestamp)
                .setPayload(jsonPayload)
                .setSourceId(sourceId)
                .setSequence(sequence)
                .build();
    }

    public SignalRecord createEvent(Long timestamp, Map<String, Serializable> value, String sourceId) {
        // When no sequence is given, Integer.MAX_VALUE (2,147,483,647) is used.
        return createEvent(timestamp, value, sourceId, Integer.MAX_VALUE);
    }
}
