package com.alvotia.core;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

// Settings read from the last remote configuration report.
public class PerformerTaskRunner implements SettingsReader {
    private volatile TimedReport report;

    public PerformerTaskRunner(TimedReport report) {
        this.report = report;
    }

    private JSONObject values() {
        TimedReport current = report;
        return current != null && current.getPayload() != null ? current.getPayload() : new JSONObject();
    }

    @Override
    public float getFloat(String key, float defaultVal) {
        return (float) values().optDouble(key, defaultVal);
    }

    @Override
    public double getDouble(String key, double defaultVal) {
        return values().optDouble(key, defaultVal);
    }

    @Override
    public int getInt(String key, int defaultVal) {
        return values().optInt(key, defaultVal);
    }

    @Override
    public long getLong(String key, long defaultVal) {
        return values().optLong(key, defaultVal);
    }

    @Override
    public Set<String> getStringSet(String key, Set<String> defaultVal) {
        List<String> list = getStringList(key, null);
        return list != null ? new HashSet<>(list) : defaultVal;
    }

    @Override
    public List<String> getStringList(String key, List<String> defaultVal) {
        JSONArray array = values().optJSONArray(key);
        if (array == null) {
            return defaultVal;
        }
        List<String> list = new ArrayList<>();
        for (int i = 0; i < array.length(); i++) {
            list.add(array.optString(i));
        }
        return list;
    }

    @Override
    public IntRange getObject(String key, IntRange defaultVal) {
        JSONArray array = values().optJSONArray(key);
        if (array == null || array.length() < 2) {
            return defaultVal;
        }
        return IntRange.of(array.optInt(0), array.optInt(1));
    }

    @Override
    public List<String> getStringList2(String key, List<String> defaultVal) {
        return getStringList(key, defaultVal);
    }

    @Override
    public Map<String, JSONObject> getJsonMap(String key, Map<String, JSONObject> defaultVal) {
        JSONObject object = values().optJSONObject(key);
        if (object == null) {
            return defaultVal;
        }
        Map<String, JSONObject> map = new HashMap<>();
        Iterator<String> keys = object.keys();
        while (keys.hasNext()) {
            String name = keys.next();
            JSONObject value = object.optJSONObject(name);
            if (value != null) {
                map.put(name, value);
            }
        }
        return map;
    }

    @Override
    public Set<IntPair2> getIntPairSet(String key, Set<IntPair2> defaultVal) {
        JSONArray array = values().optJSONArray(key);
        if (array == null) {
            return defaultVal;
        }
        Set<IntPair2> set = new HashSet<>();
        for (int i = 0; i < array.length(); i++) {
            JSONArray pair = array.optJSONArray(i);
            if (pair != null && pair.length() >= 2) {
                set.add(new IntPair2(pair.optInt(0), pair.optInt(1)));
            }
        }
        return set;
    }

    @Override
    public boolean getBoolean(String key, boolean defaultVal) {
        return values().optBoolean(key, defaultVal);
    }

    @Override
    public Set<IntPair> getSubscriptionSet(String key, Set<IntPair> defaultVal) {
        JSONArray array = values().optJSONArray(key);
        if (array == null) {
            return defaultVal;
        }
        Set<IntPair> set = new HashSet<>();
        for (int i = 0; i < array.length(); i++) {
            JSONArray pair = array.optJSONArray(i);
            if (pair != null && pair.length() >= 2) {
                set.add(new IntPair(pair.optInt(0), pair.optInt(1)));
            }
        }
        return set;
    }

    @Override
    public void register(TimedReport listener) {
        this.report = listener;
    }
}
