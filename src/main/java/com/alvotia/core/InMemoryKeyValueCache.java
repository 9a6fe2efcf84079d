/*
 * A key-value store that loads the backend's entries into memory on first access and then serves
 * reads from that map. Every write goes to the map and then to the backend. Maps are written to
 * the backend as JSON strings under a "map:"-prefixed key and turned back into maps when loaded,
 * while strings and booleans keep their own key.
 */
package com.alvotia.core;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

// Keeps the values in memory and writes them through to the backend.
public class InMemoryKeyValueCache implements KeyValueStore {
    private static final String MAP_PREFIX = "map:";
    private final CacheBackend backend;
    /**
     * Stays null until values() first runs; after that the same ConcurrentHashMap serves every
     * call.
     */
    private Map<String, Serializable> values;

    public InMemoryKeyValueCache(CacheBackend backend) {
        this.backend = backend;
    }

    /**
     * Synchronized so the backend is read only once even when the first calls come from several
     * threads. Entries whose value is not Serializable, null included, are skipped, since the
     * ConcurrentHashMap does not accept null values. For example, a backend entry "map:prefs"
     * holding {"a":"1"} becomes key "prefs" with a HashMap of a to "1".
     */
    private synchronized Map<String, Serializable> values() {
        if (values == null) {
            values = new ConcurrentHashMap<>();
            for (Map.Entry<String, ?> entry : backend.readAll().entrySet()) {
                Object value = entry.getValue();
                if (value instanceof String && entry.getKey().startsWith(MAP_PREFIX)) {
                    values.put(entry.getKey().substring(MAP_PREFIX.length()), decodeMap((String) value));
                } else if (value instanceof Serializable) {
                    values.put(entry.getKey(), (Serializable) value);
                }
            }
        }
        return values;
    }

    /**
     * Each value is read back with optString, so non-string values come back as their string form,
     * for example 5 becomes "5". Text that is not a JSON object gives an empty map instead of an
     * error.
     */
    private static HashMap<String, Serializable> decodeMap(String json) {
        HashMap<String, Serializable> map = new HashMap<>();
        try {
            JSONObject object = new JSONObject(json);
            Iterator<String> keys = object.keys();
            while (keys.hasNext()) {
                String key = keys.next();
                map.put(key, object.optString(key));
            }
        } catch (JSONException ignored) {
        }
        return map;
    }

    @Override
    public HashMap<String, Serializable> getAll() {
        // Returns a shallow copy, so callers can change the result without touching the cache.
        return new HashMap<>(values());
    }

    @Override
    public Boolean getBoolean(String key) {
        Serializable value = values().get(key);
        // Gives null both for a missing key and for a value of another type.
        return value instanceof Boolean ? (Boolean) value : null;
    }

    @Override
    public HashMap<String, Serializable> getByKeys(String... keys) {
        HashMap<String, Serializable> result = new HashMap<>();
        for (String key : keys) {
            Serializable value = values().get(key);
            if (value != null) {
                result.put(key, value);
            }
        }
        return result;
    }

    @Override
    public String getString(String key) {
        Serializable value = values().get(key);
        return value instanceof String ? (String) value : null;
    }

    @Override
    public void put(String key, String value) {
        values().put(key, value);
        backend.write(key, value);
    }

    @Override
    public void putBoolean(String key, boolean value) {
        values().put(key, value);
        backend.write(key, value);
    }

    @Override
    public void putMap(String key, HashMap<String, Serializable> map) {
        values().put(key, map);
        // Memory keeps the map as given, but the backend holds its JSON text, so after a reload
        // its values come back as strings through decodeMap.
        backend.write(MAP_PREFIX + key, new JSONObject(map).toString());
    }

    @Override
    public void remove(String key) {
        // Deletes both the plain key and the prefixed key, since the key could have been written
        // either way.
        values().remove(key);
        backend.delete(key);
        backend.delete(MAP_PREFIX + key);
    }
}
