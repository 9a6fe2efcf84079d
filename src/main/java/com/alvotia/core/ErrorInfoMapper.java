/*
 * Flattens an ErrorInfo's code, message and source into a map of serializable values.
 */
package com.alvotia.core;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

public class ErrorInfoMapper {
    public static Map<String, Serializable> toMap(ErrorInfo info) {
        Map<String, Serializable> map = new HashMap<>();
        // A null info yields an empty map, never null, so callers can merge the result directly.
        if (info != null) {
            MapUtils.putIfNotNull(map, ConfigKeys4.FIRST_VALUE, info.getCode());
            MapUtils.putIfNotNull(map, ConfigKeys4.SECOND_VALUE, info.getMessage());
            MapUtils.putIfNotNull(map, ConfigKeys4.THIRD_VALUE, info.getSource());
        }
        return map;
    }
}
