/*
 * Turns a list of StringPair records into a list of maps, one map per pair, keyed by two ExtraKeys
 * constants.
 */
package com.alvotia.core;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class StringPairMapper {
    private static Map<String, Serializable> toMap(StringPair record) {
        if (record == null) {
            return null;
        }

        Map<String, Serializable> mapRecord = new HashMap<>();
        MapUtils.putIfNotNull(mapRecord, ExtraKeys.EXTRA_KEY_1, record.getFirst());
        MapUtils.putIfNotNull(mapRecord, ExtraKeys.EXTRA_KEY_2, record.getSecond());
        return mapRecord;
    }

    public static ArrayList<Map<String, Serializable>> toMapList(List<StringPair> records) {
        // A null list gives null, while an empty list gives an empty list.
        if (records == null) {
            return null;
        }

        ArrayList<Map<String, Serializable>> recordsAsMap = new ArrayList<>();

        for (StringPair record : records) {
            // Null records are skipped, so the result can be shorter than the input.
            if (record != null) {
                recordsAsMap.add(toMap(record));
            }
        }

        return recordsAsMap;
    }

}
