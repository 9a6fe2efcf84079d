/*
 * Turns a StringPair3 into a map keyed by PrefKeys2.firstKey and secondKey, skipping null parts; a
 * null entry gives an empty, mutable HashMap.
 */
package com.alvotia.core;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

public class BundleMapper {

    public static Map<String, Serializable> toMap(StringPair3 entry) {
        Map<String, Serializable> map = new HashMap<>();
        if (entry != null) {
            MapUtils.putIfNotNull(map, PrefKeys2.firstKey, entry.getFirst());

            MapUtils.putIfNotNull(map, PrefKeys2.secondKey, entry.getSecond());
        }
        return map;
    }
}
