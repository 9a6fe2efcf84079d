/*
 * Turns a StringIntPair into a parameter map under the two ConstantPair keys, adding each part
 * through MapUtils.putIfNotNull. A null pair yields an empty, modifiable HashMap.
 */
package com.alvotia.core;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

public class ParamsMapper {

    public static Map<String, Serializable> toParams(StringIntPair pair) {
        final Map<String, Serializable> params = new HashMap<>();

        if (pair != null) {
            MapUtils.putIfNotNull(params, ConstantPair.first, pair.getKey());
            MapUtils.putIfNotNull(params, ConstantPair.second, pair.getValue());
        }

        return params;
    }
}
