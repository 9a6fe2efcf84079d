package com.alvotia.core;

import org.json.JSONObject;

public class LocationSnapshot implements JsonModel2 {

    public String name;

    public String value;

    public int sampleCount;

    public int windowSeconds;

    public LocationSnapshot() {
        // empty
    }

    /**
     * @return a {@link CellKey}
     */
    public CellKey toRecord() {
        return new CellKey.Builder()
                .setKey(new VersionKey(name, value))
                .setSecondary(windowSeconds)
                .setPrimary(sampleCount)
                .build();
    }

    /**
     * @return a json representation of the model
     * If an error occurs throws a {@link AlvotiaException2}
     */
    @Override
    public JSONObject toJson() throws AlvotiaException2 {
        return DeviceInfoJson2.toJson(this);
    }

    public LocationSnapshot(JSONObject json) throws AlvotiaException2 {
        this();
        fromJson(json);
    }

    public LocationSnapshot(CellKey cellKey) {
        VersionKey key = cellKey.getKey();
        if (key != null) {
            name = key.getName();
            value = key.getVersion();
        }
        sampleCount = cellKey.getPrimary();
        windowSeconds = cellKey.getSecondary();
    }

    /**
     * If an error occurs throws a {@link AlvotiaException2}
     */
    @Override
    public void fromJson(JSONObject json) throws AlvotiaException2 {
        DeviceInfoJson2.fromJson(this, json);
    }

}
