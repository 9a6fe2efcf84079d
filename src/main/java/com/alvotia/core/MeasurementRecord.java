package com.alvotia.core;

import org.json.JSONObject;

public class MeasurementRecord implements JsonModel2 {
    public Float maxValue;

    public double meanValue;

    public Float minValue;

    public MeasurementRecord() {
    }

    public MeasurementRecord(JSONObject json) throws AlvotiaException2 {
        this();
        fromJson(json);
    }

    public MeasurementRecord(ScoreSnapshot snapshot) {
        this.maxValue = snapshot.getMaxScore();
        this.meanValue = snapshot.getWeight();
        this.minValue = snapshot.getMinScore();
    }

    public ScoreSnapshot toRecord() {
        return new ScoreSnapshot.ScoreBuilder()
                .setMaxScore(this.maxValue)
                .setMinScore(this.minValue)
                .setWeight(this.meanValue)
                .build();
    }

    @Override
    public void fromJson(JSONObject json) throws AlvotiaException2 {
        BriJsonMapper.fromJson(this, json);
    }

    @Override
    public JSONObject toJson() throws AlvotiaException2 {
        return BriJsonMapper.toJson(this);
    }
}
