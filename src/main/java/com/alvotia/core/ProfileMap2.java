/*
 * Holds ReadingRecord objects by key. It converts to and from JSON through PolicyJsonCodec, and to
 * and from a map of TimedRecord values. The map constructor wraps each TimedRecord in a
 * ReadingRecord, and toPublicMap turns each one back through toEvent.
 */
package com.alvotia.core;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class ProfileMap2 implements JsonModel2 {
    /**
     * Stays null after the no-argument constructor until fromJson or a caller fills it.
     * toPublicMap treats null as empty.
     */
    public HashMap<String, ReadingRecord> profiles;

    public ProfileMap2() {
    }

    @Override
    public JSONObject toJson() throws AlvotiaException2 {
        return PolicyJsonCodec.toJson(this);
    }

    public ProfileMap2(Map<String, TimedRecord> map) {
        this.profiles = new HashMap<>();
        for (Map.Entry<String, TimedRecord> entry : map.entrySet()) {
            this.profiles.put(entry.getKey(), new ReadingRecord(entry.getValue()));
        }
    }

    @Override
    public void fromJson(JSONObject json) throws AlvotiaException2 {
        PolicyJsonCodec.fromJson(this, json);
    }

    /**
     * Chains to the empty constructor and then fills the fields through the codec, so a JSON
     * failure surfaces as AlvotiaException2 from this constructor.
     */
    public ProfileMap2(JSONObject json) throws AlvotiaException2 {
        this();
        fromJson(json);
    }

    /**
     * Builds a new HashMap on each call. A null profiles map yields an empty result.
     */
    public Map<String, TimedRecord> toPublicMap() {
        HashMap hashMap = new HashMap();
        HashMap<String, ReadingRecord> records = this.profiles;
        if (records != null) {
            for (Map.Entry<String, ReadingRecord> entry : records.entrySet()) {
                hashMap.put(entry.getKey(), entry.getValue().toEvent());
            }
        }
        return hashMap;
    }
}
