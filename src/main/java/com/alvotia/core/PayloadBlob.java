/*
 * Keeps its own copy of the given map; toMap returns a fresh copy on each call.
 */
package com.alvotia.core;

import java.util.HashMap;
import java.util.Map;
import java.util.Set;

public class PayloadBlob {

    private final Map<String, Object> values;

    public PayloadBlob(Map<String, Object> values) {
        this.values = new HashMap<>(values);
    }

    public Set<String> keys() {
        // Returns the live key set of the internal map, so removing a key here also removes that
        // entry from the blob.
        return values.keySet();
    }

    public Object get(String key) {
        return values.get(key);
    }

    public Map<String, Object> toMap() {
        return new HashMap<>(values);
    }
}
