/*
 * Converts StatusFlags to and from JSON or a map by way of a record with four public fields. Each
 * static helper builds a short-lived record from its input and then calls toJson, toMap or toFlags
 * on it. ConfigJsonMapper defines the JSON layout.
 */
package com.alvotia.core;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class FlagsRecord implements JsonModel2 {
    @Override
    public void fromJson(JSONObject json) throws AlvotiaException2 {
        ConfigJsonMapper.fromJson(this, json);
    }

    @Override
    public JSONObject toJson() throws AlvotiaException2 {
        return ConfigJsonMapper.toJson(this);
    }

    public boolean isEnabled;
    public boolean isTracked;
    public boolean isActive;
    public int level;

    public FlagsRecord() {

    }

    public static JSONObject toJson(StatusFlags flags) throws AlvotiaException2 {
        return new FlagsRecord(flags).toJson();
    }

    public static Map<String, Serializable> toFlagsMap(StatusFlags flags) {
        return new FlagsRecord(flags).toMap();
    }

    public static StatusFlags parseFlags(JSONObject json) throws AlvotiaException2 {
        return new FlagsRecord(json).toFlags();
    }

    private StatusFlags toFlags() throws AlvotiaException2 {
        // Arguments go to the StatusFlags constructor as level, isTracked, isActive, isEnabled.
        // Changing the field mapping in the constructor below requires the matching change here.
        return new StatusFlags(level, isTracked, isActive, isEnabled);
    }

    private FlagsRecord(StatusFlags flags) {
        // The mapping is isEnabled from getTrusted, isTracked from getActive and isActive from
        // getVerified.
        isEnabled = flags.getTrusted();
        isTracked = flags.getActive();
        isActive  = flags.getVerified();
        level = flags.getLevel();
    }

    private FlagsRecord(JSONObject json) throws AlvotiaException2 {
        // Fields start at false and 0, so any field that ConfigJsonMapper does not set keeps that
        // default.
        this();
        fromJson(json);
    }

    private Map<String, Serializable> toMap() {
        HashMap<String, Serializable> result = new HashMap<>();
        // The boolean and int values are autoboxed to Boolean and Integer, both of which are
        // Serializable.
        result.put(ConfigKeys6.configKeyOne, isEnabled);
        result.put(ConfigKeys6.configKeyTwo, isTracked);
        result.put(ConfigKeys6.configKeyThree, isActive);
        result.put(ConfigKeys6.configKeyFour, level);
        return result;
    }
}
