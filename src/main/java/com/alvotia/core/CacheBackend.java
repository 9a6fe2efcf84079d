/*
 * Reads and writes cache entries in one private SharedPreferences file, which is looked up through
 * ContextHolder on every call. ContextHolder must therefore hold a context before first use.
 */
package com.alvotia.core;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.Map;

// Persistent side of the key-value cache.
public class CacheBackend {
    private static final String PREFS_NAME = "alvotia_cache";

    private SharedPreferences getPrefs() {
        return ContextHolder.getContext().getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
    }

    public Map<String, ?> readAll() {
        // getAll returns every stored entry with its stored type, so strings and booleans come
        // back mixed.
        return getPrefs().getAll();
    }

    public void write(String key, String value) {
        // apply writes to disk in the background, but readAll sees the new value at once.
        getPrefs().edit().putString(key, value).apply();
    }

    public void write(String key, boolean value) {
        getPrefs().edit().putBoolean(key, value).apply();
    }

    public void delete(String key) {
        getPrefs().edit().remove(key).apply();
    }
}
