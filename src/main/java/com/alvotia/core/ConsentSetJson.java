/*
 * Converts a consent state between its model form and a JSON-ready form built from SimpleRecord
 * entries. Model conversion runs through the constructors and toConsentType, while JSON reading
 * and writing are delegated to RecordSetJsonSerializer.
 */
package com.alvotia.core;

import java.util.HashSet;
import java.util.Set;

import org.json.JSONObject;

public class ConsentSetJson implements JsonModel2 {

    public Set<SimpleRecord> records;

    /**
     * Leaves records null; the JSON constructor relies on fromJson to populate it.
     */
    public ConsentSetJson() {
    }

    public ConsentSetJson(ConsentState4 types) {
        this.records = new HashSet<>();
        for (ConsentRecord type: types.getRecords()) {
            records.add(new SimpleRecord(type));
        }
    }

    public ConsentSetJson(JSONObject json) throws AlvotiaException2 {
        this();
        fromJson(json);
    }

    /**
     * Requires records to be non-null; records whose models are equal collapse into one entry of
     * the HashSet.
     */
    public ConsentState4 toConsentType() {
        Set<ConsentRecord> configRecords = new HashSet<>();
        for (SimpleRecord dcR : records) {
            configRecords.add(dcR.toModel());
        }
        return new ConsentState4(configRecords);
    }

    @Override
    public JSONObject toJson() throws AlvotiaException2 {
        return RecordSetJsonSerializer.toJson(this);
    }

    @Override
    public void fromJson(JSONObject json) throws AlvotiaException2 {
        RecordSetJsonSerializer.fromJson(this, json);
    }
}
