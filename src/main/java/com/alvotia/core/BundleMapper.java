package com.alvotia.core;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

public class BundleMapper {

    public static Map<String, Serializable> toMap(StringPair3 entry) {
        Map<String, Serializable> map = new HashMap<>();
        if (entry != null) {
            MapUtils.putIfNotNull(map, PairKeys.FIRST_KEY, entry.getFirst());

            MapUtils.putIfNotNull(map, PairKeys.SECOND_KEY, entry.getSecond());
        }
        return map;
    }
}
