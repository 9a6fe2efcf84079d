/*
 * Looks up Android resources by name and type in the app's own package, through a lazily created
 * shared instance. The static helpers route to that instance; reset drops it so the next call
 * creates a new one.
 */
package com.alvotia.core;

import android.content.Context;
import android.content.res.Resources;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.atomic.AtomicReference;

public class ResourceLookup {


    @RuntimeMarker
    private static final AtomicReference<ResourceLookup> instance = new AtomicReference<>();

    public static boolean hasResource(Context context, String key, String resType) {
        return getInstance().resourceExists(context, key, resType);
    }

    private static ResourceLookup getInstance() {
        AtomicReference<ResourceLookup> r = instance;
        ResourceLookup obj = r.get();
        if (obj == null) {
            // If two threads race, compareAndSet installs only one instance and both return
            // whatever r.get() then holds.
            r.compareAndSet(null, new ResourceLookup());
            obj = r.get();
        }
        return obj;
    }

    public Map<String, Object> readResources(Context context, Map<String, String> entries) {
        Resources res = context.getResources();
        String packageName = context.getPackageName();
        Map<String, Object> result = new HashMap<>();
        for (Map.Entry<String, String> entry : entries.entrySet()) {
            String key = entry.getKey();
            String type = entry.getValue();
            // getIdentifier returns 0 when nothing matches, so only positive ids are read.
            int id = res.getIdentifier(key, type, packageName);
            if (id > 0) {
                // Only "string" and "bool" types are read; other types and missing names are left
                // out, so the result can hold fewer keys than entries.
                switch (type) {
                    case "string":
                        result.put(key, res.getString(id));
                        break;
                    case "bool":
                        result.put(key, res.getBoolean(id));
                        break;
                }
            }
        }
        return result;
    }

    public static Map<String, Object> readResources2(Context context, Map<String, String> entries) {
        return getInstance().readResources(context, entries);
    }

    public boolean resourceExists(Context context, String key, String resType) {
        return context.getResources().getIdentifier(key, resType, context.getPackageName()) > 0;
    }

    public static void reset() {
        instance.set(null);
    }
}
