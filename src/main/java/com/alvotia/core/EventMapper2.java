/*
 * Flattens a SignalConfig into a map of Serializable values keyed by StringKeys2 constants, for
 * storage or transport as one object.
 */
package com.alvotia.core;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class EventMapper2 {

    /**
     * A null config yields an empty map, and each null field leaves its key out. Every non-null
     * collection is shallow-copied into an ArrayList, which is Serializable, so later changes to
     * the config's own collections do not reach the map.
     */
    public static Map<String, Serializable> toMap(SignalConfig signalConfig) {
        Map<String, Serializable> map = new HashMap<>();
        if (signalConfig != null) {
            if (signalConfig.getIds() != null) {
                map.put(StringKeys2.keyOne, new ArrayList<>(signalConfig.getIds()));
            }
            if (signalConfig.getTags() != null) {
                map.put(StringKeys2.keyTwo, new ArrayList<>(signalConfig.getTags()));
            }
            if (signalConfig.getLabels() != null) {
                map.put(StringKeys2.keyThree, new ArrayList<>(signalConfig.getLabels()));
            }
            if (signalConfig.getGroups() != null) {
                map.put(StringKeys2.keyFour, new ArrayList<>(signalConfig.getGroups()));
            }
            // The three scalar fields go through MapUtils.putIfNotNull instead of an inline null
            // check.
            MapUtils.putIfNotNull(map, StringKeys2.keyFive, signalConfig.getToken());
            MapUtils.putIfNotNull(map, StringKeys2.keySix, signalConfig.getCount());
            MapUtils.putIfNotNull(map, StringKeys2.keySeven, signalConfig.getLimit());
        }
        return map;
    }
}
