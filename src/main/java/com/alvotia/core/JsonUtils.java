/*
 * Converts between maps of Serializable values and org.json objects: one way hands the map to the
 * JSONObject constructor, the other walks the JSONObject recursively, turning nested objects and
 * arrays into HashMaps and ArrayLists.
 */
package com.alvotia.core;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public class JsonUtils {

    /**
     * Nested maps, collections and arrays become JSON objects and arrays.
     */
    public static JSONObject toJsonObject(Map<String, ? extends Serializable> map) {
        return new JSONObject(map);
    }

    /**
     * JSON objects come back as HashMaps and arrays as ArrayLists; JSON nulls are left out.
     */
    public static HashMap<String, Serializable> toSerializableMap(JSONObject json) {
        HashMap<String, Serializable> map = new HashMap<>();
        Iterator<String> keys = json.keys();
        while (keys.hasNext()) {
            String key = keys.next();
            // opt gives the raw value, and toSerializable converts nested objects and arrays
            // before they are stored.
            Serializable value = toSerializable(json.opt(key));
            if (value != null) {
                map.put(key, value);
            }
        }
        return map;
    }

    private static Serializable toSerializable(Object value) {
        if (value instanceof JSONObject) {
            return toSerializableMap((JSONObject) value);
        }
        if (value instanceof JSONArray) {
            JSONArray array = (JSONArray) value;
            ArrayList<Serializable> list = new ArrayList<>();
            for (int i = 0; i < array.length(); i++) {
                // Inside arrays, values that convert to null are kept as null elements, so
                // positions stay aligned: [1, null, "a"] becomes a list of 1, null, "a".
                list.add(toSerializable(array.opt(i)));
            }
            return list;
        }
        // Strings, numbers and booleans pass through unchanged.
        if (value instanceof Serializable) {
            return (Serializable) value;
        }
        // Any other value, such as the JSON null marker, gives null, which the map walk then
        // leaves out.
        return null;
    }
}
