/*
 * Declares a string-keyed store with getters and setters for String, Boolean and Serializable-map
 * values, bulk reads of all entries or chosen keys, and removal by key.
 */
package com.alvotia.core;

import java.io.Serializable;
import java.util.HashMap;

public interface KeyValueStore {
    HashMap<String, Serializable> getAll();

    Boolean getBoolean(String key);

    HashMap<String, Serializable> getByKeys(String... keys);

    String getString(String key);

    void put(String key, String value);

    void putBoolean(String key, boolean value);

    void putMap(String key, HashMap<String, Serializable> map);

    void remove(String key);
}
