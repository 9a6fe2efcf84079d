/*
 * Flattens an EventRecord7 into a String-keyed map of Serializable values, using KeyConstants9
 * names as keys. Every value except the timestamp goes through putIfNotNull, so an absent field
 * leaves no entry rather than a null one.
 */
package com.alvotia.core;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

public class MapBuilder {

    public static Map<String, Serializable> buildMap(EventRecord7 telemetryEvent) {
        Map<String, Serializable> map = new HashMap<>();
        // Put directly, so the KEY_1 entry is present whatever the timestamp value.
        map.put(KeyConstants9.KEY_1, telemetryEvent.getTimestamp());
        putIfNotNull(map, KeyConstants9.KEY_2, telemetryEvent.getPayloadText());
        putIfNotNull(map, KeyConstants9.KEY_4, telemetryEvent.getSessionId());
        putIfNotNull(map, KeyConstants9.KEY_5, telemetryEvent.getPayloadLength());

        putIfNotNull(map, KeyConstants9.KEY_6, telemetryEvent.getConnectionCode());

        putIfNotNull(map, KeyConstants9.KEY_10, telemetryEvent.hasConnectionDetail());

        putIfNotNull(map, KeyConstants9.KEY_11, telemetryEvent.getConnectionDetail());

        putIfNotNull(map, KeyConstants9.KEY_3, telemetryEvent.getConnectionSize());

        putIfNotNull(map, KeyConstants9.KEY_9, telemetryEvent.getIdentityName());

        putIfNotNull(map, KeyConstants9.KEY_7, telemetryEvent.getIdentityId());

        putIfNotNull(map, KeyConstants9.KEY_8, telemetryEvent.getConnectionName());

        putIfNotNull(map, KeyConstants9.KEY_12, telemetryEvent.getConnectionFlag());
        return map;
    }

    private static void putIfNotNull(Map<String, Serializable> map, String key,
                                     Serializable value) {
        // Checking the key as well means a missing key constant never adds a null key to the
        // HashMap.
        if (key != null && value != null) {
            map.put(key, value);
        }
    }
}
