/*
 * Mutable transfer form of a ProfileSnapshot. A record is filled either by copying from a snapshot
 * or by parsing JSON through ConfigJson. toRecord rebuilds a snapshot with its builder, and toMap
 * flattens the fields into a keyed map. The field names do not match the snapshot's getters: count
 * holds getCode, code holds getToken, and rank and score hold the minimum and maximum versions.
 */
package com.alvotia.core;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class DeviceRecord implements JsonModel2 {

    public String label;
    public int count;
    public String code;
    public String region;
    public Integer rank;
    public Integer score;

    public DeviceRecord() {}

    /**
     * device must be non-null, because every field is read from it directly.
     */
    public DeviceRecord(ProfileSnapshot device) {
        this.label = device.getLabel();
        this.count = device.getCode();
        this.code = device.getToken();
        this.region = device.getRegion();
        this.rank = device.getMinVersion();
        this.score = device.getMaxVersion();
    }

    /**
     * this() runs first so that all fields start at their defaults before fromJson fills them. An
     * AlvotiaException2 thrown while parsing reaches the caller.
     */
    public DeviceRecord(JSONObject jsonObject) throws AlvotiaException2 {
        this();
        fromJson(jsonObject);
    }

    public ProfileSnapshot toRecord() {
        return new ProfileSnapshot.Builder()
                .setLabel(label)
                .setCode(count)
                .setToken(code)
                .setRegion(region)
                .setMinVersion(rank)
                .setMaxVersion(score)
                .build();
    }

    public Map<String, Serializable> toMap() {
        HashMap<String, Serializable> map = new HashMap<>();
        // count is a primitive int, so it is always stored, boxed. The other fields are skipped
        // when null, so the map can hold just this one entry.
        map.put(ConstantKeys.KEY_04, count);
        MapUtils.putIfNotNull(map, ConstantKeys.KEY_03, label);
        MapUtils.putIfNotNull(map, ConstantKeys.KEY_05, code);
        MapUtils.putIfNotNull(map, ConstantKeys.KEY_06, region);
        MapUtils.putIfNotNull(map, ConstantKeys.KEY_07, rank);
        MapUtils.putIfNotNull(map, ConstantKeys.KEY_08, score);
        return map;
    }

    //region JsonSerializable
    @Override
    public JSONObject toJson() throws AlvotiaException2 {
        return ConfigJson.toJson(this);
    }

    @Override
    public void fromJson(JSONObject jsonObject) throws AlvotiaException2 {
        ConfigJson.fromJson(this, jsonObject);
    }
    //endregion
}
