/*
 * Typed read access to a keyed settings store. Each getter takes a key and a fallback default, and
 * register attaches a TimedReport listener. LocationTracker3 reads booleans and a long through it
 * in this way.
 */
package com.alvotia.core;

import java.util.List;
import java.util.Map;
import java.util.Set;

import org.json.JSONObject;

public interface SettingsReader {
    float getFloat(String key, float defaultVal);

    double getDouble(String key, double defaultVal);

    int getInt(String key, int defaultVal);

    long getLong(String key, long defaultVal);

    Set<String> getStringSet(String key, Set<String> defaultVal);

    List<String> getStringList(String key, List<String> defaultVal);

    IntRange getObject(String key, IntRange defaultVal);

    List<String> getStringList2(String key, List<String> defaultVal);

    Map<String, JSONObject> getJsonMap(String key, Map<String, JSONObject> defaultVal);

    Set<IntPair2> getIntPairSet(String key, Set<IntPair2> defaultVal);

    boolean getBoolean(String key, boolean defaultVal);

    Set<IntPair> getSubscriptionSet(String key, Set<IntPair> defaultVal);

    void register(TimedReport listener);
}
