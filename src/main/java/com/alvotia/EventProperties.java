package com.alvotia;

import java.util.HashMap;
import java.util.Map;

/**
 * Attributes that describe a tracked event
 */
public class EventProperties {
    private final Map<String, String> properties = new HashMap<>();

    /**
     * Adds an attribute to the event
     * @param key attribute name
     * @param value attribute value
     * @return this reference
     */
    public EventProperties put(String key, String value) {
        properties.put(key, value);
        return this;
    }

    /**
     * Returns a copy of the attributes, so later changes to this object don't reach a tracked event
     * @return map with the attributes
     */
    public Map<String, String> toMap() {
        return new HashMap<>(properties);
    }
}
