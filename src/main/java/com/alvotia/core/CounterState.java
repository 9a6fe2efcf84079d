/*
 * Mutable success and failure tallies, both starting at zero, that convert to and from JSON by
 * delegating to CounterJson.
 */
package com.alvotia.core;

import org.json.JSONObject;

public class CounterState implements JsonModel2 {
    public int successCount;
    public int failureCount;

    public CounterState() {
    }

    @Override
    public JSONObject toJson() throws AlvotiaException2 {
        return CounterJson.toJson(this);
    }

    @Override
    public void fromJson(JSONObject json) throws AlvotiaException2 {
        CounterJson.fromJson(this, json);
    }
}
