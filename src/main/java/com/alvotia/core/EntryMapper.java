/*
 * Flattens a ConfigSnapshot into a map of five fixed keys holding serializable values.
 */
package com.alvotia.core;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

public class EntryMapper {
    /**
     * Every key is written even when its getter returns null, which HashMap keeps as a null value.
     */
    public static Map<String, Serializable> toMap(ConfigSnapshot snapshot) {
        Map<String, Serializable> map = new HashMap<>();
        map.put(Keys4.KEY_1, snapshot.getWeight());
        map.put(Keys4.KEY_2, snapshot.getConfidence());
        map.put(Keys4.KEY_3, snapshot.getThreshold());
        map.put(Keys4.KEY_4, snapshot.getName());
        map.put(Keys4.KEY_5, snapshot.getLevel());
        return map;
    }
}
