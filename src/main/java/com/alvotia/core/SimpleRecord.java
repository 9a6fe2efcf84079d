/*
 * A mutable copy of a ConsentRecord with public fields. It converts back to the model, into a map
 * keyed by RequestKeys names, and to and from JSON through RecordJsonCodec3.
 */
package com.alvotia.core;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

/**
 * A ConsentRecord as it is stored and sent: name is the consent type, value its status, source
 * the time zone.
 */
public class SimpleRecord implements JsonModel2 {

    public String name;
    public String value;
    public Long timestamp;
    public String source;

    /**
     * The no-argument constructor leaves every field null, so an instance can exist before
     * fromJson is called on it.
     */
    public SimpleRecord() {
    }

    public SimpleRecord(ConsentRecord record) {
        this.name = record.getType();
        this.value = record.getStatus();
        this.timestamp = record.getTimestamp();
        this.source = record.getZoneId();
    }

    /**
     * A null timestamp becomes 0L in the rebuilt ConsentRecord, so a record with no time reads
     * back with time 0. The other fields pass through, nulls included.
     */
    public ConsentRecord toModel() {
        return new ConsentRecord.ConsentRecordBuilder()
                .setType(name)
                .setStatus(value)
                .setTimestamp(timestamp != null ? timestamp : 0L)
                .setZoneId(source)
                .build();
    }

    /**
     * Each field is written through MapUtils.putIfNotNull under its own RequestKeys key, so the
     * map holds at most four entries.
     */
    public Map<String, Serializable> toMap() {
        Map<String, Serializable> map = new HashMap<>();
        MapUtils.putIfNotNull(map, RequestKeys.keyTen, name);
        MapUtils.putIfNotNull(map, RequestKeys.keyEleven, value);
        MapUtils.putIfNotNull(map, RequestKeys.keyTwelve, timestamp);
        MapUtils.putIfNotNull(map, RequestKeys.keyThirteen, source);
        return map;
    }

    @Override
    public JSONObject toJson() throws AlvotiaException2 {
        return RecordJsonCodec3.toJson(this);
    }

    @Override
    public void fromJson(JSONObject json) throws AlvotiaException2 {
        RecordJsonCodec3.fromJson(this, json);
    }
}
