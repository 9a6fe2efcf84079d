package com.alvotia.core;

import java.util.HashSet;
import java.util.Set;

import org.json.JSONObject;

public class ConsentSetJson implements JsonModel2 {

    public Set<SimpleRecord> records;

    public ConsentSetJson() {
    }

    public ConsentSetJson(ConsentType types) {
        this.records = new HashSet<>();
        for (ConsentRecord type: types.getRecords()) {
            records.add(new SimpleRecord(type));
        }
    }

    public ConsentSetJson(JSONObject json) throws SerializationException {
        this();
        fromJson(json);
    }

    public ConsentType toConsentType() {
        Set<ConsentRecord> configRecords = new HashSet<>();
        for (SimpleRecord dcR : records) {
            configRecords.add(dcR.toModel());
        }
        return new ConsentType(configRecords);
    }

    @Override
    public JSONObject toJson() throws SerializationException {
        return ConsentSetJsonSerializer.toJson(this);
    }

    @Override
    public void fromJson(JSONObject json) throws SerializationException {
        ConsentSetJsonSerializer.fromJson(this, json);
    }
}
