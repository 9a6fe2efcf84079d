package com.alvotia.core;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

public class EnvironmentMapper {
   public static Map<String, Serializable> toMap(TripleKey securedSessionDataKey) {
      Map<String, Serializable> map = new HashMap<>();
      if (securedSessionDataKey != null) {
         MapUtils.putIfNotNull(map, KeyNames.KEY_ONE, securedSessionDataKey.getKey());
         MapUtils.putIfNotNull(map, KeyNames.KEY_TWO, securedSessionDataKey.getValue());
         MapUtils.putIfNotNull(map, KeyNames.KEY_THREE, securedSessionDataKey.getTag());
      }

      return map;
   }
}
