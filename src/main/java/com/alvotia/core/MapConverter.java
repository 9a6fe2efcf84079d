/*
 * Turns a list of TimedRecord3 tuples into a list of maps, one map for each non-null tuple. Each
 * map has up to four entries under the StringConstants11 keys, written through
 * MapUtils.putIfNotNull.
 */
package com.alvotia.core;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MapConverter {
    public static ArrayList<Map<String, Serializable>> toMapList(List<TimedRecord3> list) {
        // A null list gives null, not an empty list, and null elements are dropped, so the result
        // can be shorter than the input.
        if (list == null) {
            return null;
        }

        ArrayList<Map<String, Serializable>> mapList = new ArrayList<>();
        for (TimedRecord3 elem : list) {
            if (elem != null) {
                mapList.add(toMap(elem));
            }
        }
        return mapList;
    }

    private static Map<String, Serializable> toMap(TimedRecord3 tuple) {
        if (tuple == null) {
            return null;
        }

        Map<String, Serializable> map = new HashMap<>();

        MapUtils.putIfNotNull(map, StringConstants11.FIRST_VALUE, tuple.getFirst());
        MapUtils.putIfNotNull(map, StringConstants11.SECOND_VALUE, tuple.getSecond());
        MapUtils.putIfNotNull(map, StringConstants11.THIRD_VALUE, tuple.getThird());
        MapUtils.putIfNotNull(map, StringConstants11.FOURTH_VALUE, tuple.getFourth());

        return map;
    }
}
