/*
 * Flattens a DeviceStorageInfo's space and cache figures into a string-keyed map of Serializable
 * values, keyed by StringTable constants.
 */
package com.alvotia.core;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

public class EventParamsMapper {
    public static Map<String, Serializable> toMap(DeviceStorageInfo source){
        Map<String, Serializable> map = new HashMap<>();
        // A null source gives an empty, mutable HashMap rather than null, so callers can always
        // add more entries.
        if(source == null) {
            return map;
        }
        // Each figure goes through MapUtils.putIfNotNull, so a figure that is absent from the
        // source can leave its key out of the map.
        MapUtils.putIfNotNull(map, StringTable.TOTAL_SPACE, source.getTotalSpace());
        MapUtils.putIfNotNull(map, StringTable.FREE_SPACE, source.getFreeSpace());
        MapUtils.putIfNotNull(map, StringTable.USED_SPACE, source.getUsedSpace());
        MapUtils.putIfNotNull(map, StringTable.AVAILABLE_SPACE, source.getAvailableSpace());
        MapUtils.putIfNotNull(map, StringTable.CACHE_SIZE, source.getCacheSize());
        return map;
    }
}
