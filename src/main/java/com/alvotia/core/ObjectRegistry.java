/*
 * Static map from a class's canonical name to one stored object; get casts the stored object to
 * the caller's type without a check.
 */
package com.alvotia.core;

import java.util.HashMap;

public class ObjectRegistry {
    private static final HashMap<String, Object> instances = new HashMap<>();

    public static <T extends Marker3> T get(Class<?> objClass) {
        return (T) instances.get(objClass.getCanonicalName());
    }

    public static void put(Class<?> objClass, Object obj) {
        // A later put for the same class replaces the earlier object.
        instances.put(objClass.getCanonicalName(), obj);
    }

    public static void clear() {
        instances.clear();
    }
}
