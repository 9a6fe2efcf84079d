/*
 * Mutable JSON form of a level and a millisecond timestamp. It converts to and from JSONObject
 * through JsonMapper, to a Serializable map under JsonMapper's level and timestamp keys, and to an
 * IdTimePair. The IdTimePair constructor maps kind to level and stamp to timestampMillis, and
 * toSample maps them back.
 */
package com.alvotia.core;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class SampleJson implements JsonModel2 {

    public int level;

    public long timestampMillis;

    public Map<String, Serializable> toMap() {
        final Map<String, Serializable> params = new HashMap<>();
        params.put(JsonMapper.LEVEL_KEY, level);
        params.put(JsonMapper.TIMESTAMP_MILLIS_KEY, timestampMillis);
        return params;
    }

    public IdTimePair toSample() {
        return new IdTimePair(level, timestampMillis);
    }

    @Override
    public JSONObject toJson() throws AlvotiaException2 {
        return JsonMapper.toJson(this);
    }

    public SampleJson() {
    }

    /**
     * Starts from the default fields and lets JsonMapper fill them; a failure from fromJson
     * surfaces as AlvotiaException2 from this constructor.
     */
    public SampleJson(JSONObject json) throws AlvotiaException2 {
        this();
        fromJson(json);
    }

    @Override
    public void fromJson(JSONObject json) throws AlvotiaException2 {
        JsonMapper.fromJson(this, json);
    }

    public SampleJson(IdTimePair relevantSample) {
        this.level = relevantSample.getKind();
        this.timestampMillis = relevantSample.getStamp();
    }
}
