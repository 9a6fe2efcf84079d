package com.alvotia.core;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

public class MapConverter2  {

    public static Map<String, Serializable> toMap(TimedRecord3 settings) {
        Map<String, Serializable> map = new HashMap<>();
        TimedRecord3 snapshot = settings;

        if (snapshot != null) {
            MapUtils.putIfNotNull(map, ConfigKeys9.configKey1, snapshot.getFirst());
            MapUtils.putIfNotNull(map, ConfigKeys9.configKey2, snapshot.getSecond());
            MapUtils.putIfNotNull(map, ConfigKeys9.configKey3, snapshot.getThird());
            MapUtils.putIfNotNull(map, ConfigKeys9.configKey4, snapshot.getFourth());
        }

        return map;
    }
}
