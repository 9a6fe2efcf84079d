package com.alvotia.core;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

public class ParameterMapper {

    public static Map<String, Serializable> toParameterMap(ParameterSource data) {
        Map<String, Serializable> result = new HashMap<>();
        if (data != null) {
            MapUtils.putIfNotNull(result, StringKeysPrimary.stringKey1, data.valueForKey1());
            MapUtils.putIfNotNull(result, StringKeysPrimary.stringKey2, data.valueForKey2());
            MapUtils.putIfNotNull(result, StringKeysPrimary.stringKey3, data.valueForKey3());
            MapUtils.putIfNotNull(result, StringKeysPrimary.stringKey4, data.valueForKey4());
            MapUtils.putIfNotNull(result, StringKeysPrimary.stringKey5, data.valueForKey5());
            MapUtils.putIfNotNull(result, StringKeysPrimary.stringKey6, data.valueForKey6());
            MapUtils.putIfNotNull(result, StringKeysPrimary.stringKey8, data.valueForKey8());
            MapUtils.putIfNotNull(result, StringKeysPrimary.stringKey9, data.valueForKey9());
            MapUtils.putIfNotNull(result, StringKeysPrimary.stringKey10, data.valueForKey10());
            MapUtils.putIfNotNull(result, StringKeysPrimary.stringKey7, MapConverter.toMapList(data.valueForKey7()));
            MapUtils.putIfNotNull(result, StringKeysPrimary.stringKey11, data.valueForKey11());
            MapUtils.putIfNotNull(result, StringKeysPrimary.stringKey12, data.valueForKey12());
            MapUtils.putIfNotNull(result, StringKeysPrimary.stringKey13, data.valueForKey13());
        }
        return result;
    }
}
