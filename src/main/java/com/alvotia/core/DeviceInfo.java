package com.alvotia.core;

import org.json.JSONObject;

public class DeviceInfo implements JsonModel2 {

    public Boolean enabled;
    public double value;
    public Double threshold;

    public DeviceInfo() {
    }

    public DeviceInfo(JSONObject json) throws SerializationException {
        this();
        fromJson(json);
    }

    public DeviceInfo(ScoreResult model) {
        this.enabled = model.getEnabled();
        this.value = model.getValue();
        this.threshold = model.getThreshold();
    }

    public ScoreResult toScoreResult() {
        return new ScoreResult.ScoreResultBuilder()
                .setEnabled(enabled)
                .setThreshold(threshold)
                .setValue(value)
                .build();
    }

    @Override
    public JSONObject toJson() throws SerializationException {
        return SettingsJson.toJson(this);
    }

    @Override
    public void fromJson(JSONObject json) throws SerializationException {
        SettingsJson.fromJson(this, json);
    }
}
