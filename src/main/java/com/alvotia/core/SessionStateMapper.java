package com.alvotia.core;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

public class SessionStateMapper {
   public static Map<String, Serializable> toMap(Reading reading) {
      Map<String, Serializable> map = new HashMap<>();
      if (reading != null) {
         MapUtils.putIfNotNull(map, KeyConstants7.KEY_1, reading.getLabel());
         MapUtils.putIfNotNull(map, KeyConstants7.KEY_8, reading.getEndIndex());
         MapUtils.putIfNotNull(map, KeyConstants7.KEY_2, reading.getPriority());
         MapUtils.putIfNotNull(map, KeyConstants7.KEY_5, reading.isEnabled());
         MapUtils.putIfNotNull(map, KeyConstants7.KEY_3, reading.getScore());
         MapUtils.putIfNotNull(map, KeyConstants7.KEY_4, reading.getCount());
         MapUtils.putIfNotNull(map, KeyConstants7.KEY_6, reading.isFlagged());
         MapUtils.putIfNotNull(map, KeyConstants7.KEY_7, reading.getStartIndex());
      }

      return map;
   }
}
