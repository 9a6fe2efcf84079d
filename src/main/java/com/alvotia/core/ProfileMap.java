/*
 * Holds LocationRecord values keyed by string and converts between that map, a map of
 * TimestampedKey samples, and JSON, with ProfileJsonMapper handling the JSON.
 */
package com.alvotia.core;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class ProfileMap implements JsonModel2 {
    public HashMap<String, LocationRecord> entries;

    /**
     * Builds a new map on each call, empty when entries is null, and converts each value with
     * toSample().
     */
    public Map<String, TimestampedKey> toMap() {
        Map<String, TimestampedKey> map = new HashMap<>();
        if (this.entries != null) {
            for (Map.Entry<String, LocationRecord> entry : entries.entrySet()) {
                map.put(entry.getKey(), entry.getValue().toSample());
            }
        }

        return map;
    }
    
    @Override
    public JSONObject toJson() throws AlvotiaException2 {
    	return ProfileJsonMapper.toJson(this);
    }
    
	public ProfileMap() {
	}

    public ProfileMap(JSONObject json) throws AlvotiaException2 {
        this();
        this.fromJson(json);
    }

    /**
     * Always creates entries, even for an empty map; the map argument must be non-null.
     */
    public ProfileMap(Map<String, TimestampedKey> map) {
        entries = new HashMap<>();
        for (Map.Entry<String, TimestampedKey> entry : map.entrySet()) {
            entries.put(entry.getKey(), new LocationRecord(entry.getValue()));
        }
    }

    @Override
    public void fromJson(JSONObject json) throws AlvotiaException2 {
		ProfileJsonMapper.fromJson(this, json);
    }
}
