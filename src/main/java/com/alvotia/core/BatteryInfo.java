/*
 * Storable form of a Sample: the level is kept as a decimal string id next to the timestamp, and
 * toRecord converts it back. JSON conversion is delegated to TimestampedId, and toMap gives the
 * same two fields as a map.
 */
package com.alvotia.core;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class BatteryInfo implements JsonModel2 {
    private static final String KEY_ID = AesUtil.decodeString(new byte[]{});
    private static final String KEY_TIMESTAMP = AesUtil.decodeString(new byte[]{});

    public String id;
    public long timestamp;

    public BatteryInfo() {
    }

    public BatteryInfo(Sample sample) {
        // Level 42 is stored as the id "42" and read back as 42 by toRecord.
        id = normalize(sample.getLevel());
        timestamp = sample.getTimestampMillis();
    }

    public Sample toRecord() {
        return new Sample.Builder().setLevel(normalize(id)).setTimestampMillis(timestamp).build();
    }

    public static String normalize(int level) {
        return String.valueOf(level);
    }

    public static int normalize(String id) {
        // A null id reads as level 0; an id that is not a number throws NumberFormatException.
        return id != null ? Integer.parseInt(id) : 0;
    }

    public Map<String, Serializable> toMap() {
        Map<String, Serializable> map = new HashMap<>();
        // The id is left out when it is null, while the timestamp is always present.
        MapUtils.putIfNotNull(map, KEY_ID, id);
        map.put(KEY_TIMESTAMP, timestamp);
        return map;
    }

    @Override
    public JSONObject toJson() throws AlvotiaException2 {
        return TimestampedId.toJson(this);
    }

    @Override
    public void fromJson(JSONObject json) throws AlvotiaException2 {
        TimestampedId.fillFromJson(this, json);
    }
}
