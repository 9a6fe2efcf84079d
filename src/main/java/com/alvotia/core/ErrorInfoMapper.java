package com.alvotia.core;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

public class ErrorInfoMapper {
    public static Map<String, Serializable> toMap(ErrorInfo info) {
        Map<String, Serializable> map = new HashMap<>();
        if (info != null) {
            MapUtil.put(map, ErrorInfoKeys.FIRST_VALUE, info.getCode());
            MapUtil.put(map, ErrorInfoKeys.SECOND_VALUE, info.getMessage());
            MapUtil.put(map, ErrorInfoKeys.THIRD_VALUE, info.getSource());
        }
        return map;
    }
}
