/*
 * JSON-facing form of Measurement3 with count, value and score, where value maps to the model's
 * ratio; JSON conversion is handed to ScoreJson.
 */
package com.alvotia.core;

import org.json.JSONObject;

public class Measurement2 implements JsonModel2 {

    public Integer count;
    /**
     * Primitive, so it reads 0.0 when never set, while count and score can be null.
     */
    public double value;
    public Double score;

    public Measurement2() {
    }

    public Measurement3 toModel() {
        return new Measurement3.MeasurementBuilder().setCount(this.count).setScore(this.score).setRatio(this.value).build();
    }

    @Override
    public JSONObject toJson() throws AlvotiaException2 {
        return ScoreJson.toJson(this);
    }

    public Measurement2(final JSONObject json) throws AlvotiaException2 {
        this();
        fromJson(json);
    }

    public Measurement2(final Measurement3 measurement) {
        this.count = measurement.getCount();
        this.value = measurement.getRatio();
        this.score = measurement.getScore();
    }

    @Override
    public void fromJson(final JSONObject json) throws AlvotiaException2 {
        ScoreJson.fromJson(this, json);
    }
}
