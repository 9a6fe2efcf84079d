/*
 * JSON-serializable form of an IdentifierPair, keeping its first and second values in public key
 * and value fields; JSON conversion goes through PayloadJsonCodec2.
 */
package com.alvotia.core;

import org.json.JSONObject;

public class StoredPair implements JsonModel2 {
    public String key;
    public String value;

    public StoredPair() {
    }

    public StoredPair(IdentifierPair pair) {
        key = pair.getFirst();
        value = pair.getSecond();
    }

    public IdentifierPair toRecord() {
        return new IdentifierPair(key, value);
    }

    @Override
    public JSONObject toJson() throws AlvotiaException2 {
        return PayloadJsonCodec2.toJson(this);
    }

    @Override
    public void fromJson(JSONObject json) throws AlvotiaException2 {
        PayloadJsonCodec2.fromJson(this, json);
    }

    /**
     * Runs the no-argument constructor, then fills the fields from the JSON, passing on any
     * AlvotiaException2.
     */
    public StoredPair(JSONObject json) throws AlvotiaException2 {
        this();
        fromJson(json);
    }
}
