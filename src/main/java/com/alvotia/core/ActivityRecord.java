/*
 * Holds one detected activity as a name, a confidence and a timestamp, and converts it to a map,
 * to JSON through EventJsonMapper, and to and from a SampleConfig. The SampleConfig form carries
 * the activity as an integer code in its sample-count slot, the confidence as its threshold and
 * the timestamp as its interval. activityCodeOf and activityNameOf translate between the name and
 * that code.
 */
package com.alvotia.core;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class ActivityRecord implements JsonModel2 {
    public String activityName;
    public int confidence;
    public long timestamp;

    public ActivityRecord() {
    }

    public Map<String, Serializable> toMap() {
        Map<String, Serializable> map = new HashMap<>();
        // activityName is left out of the map when null, while confidence and timestamp are always
        // written, as 0 when never set.
        MapUtils.putIfNotNull(map, ConfigKeys2.KEY_01, activityName);
        map.put(ConfigKeys2.KEY_02, confidence);
        map.put(ConfigKeys2.KEY_03, timestamp);
        return map;
    }

    /**
     * The name is turned into its code through activityCodeOf, so for example "walking" becomes a
     * sample count of 7.
     */
    public SampleConfig toActivity() {
        return new SampleConfig.Builder().withSampleCount(activityCodeOf(activityName)).withThreshold(confidence).withIntervalMillis(timestamp).build();
    }

    @Override
    public JSONObject toJson() throws AlvotiaException2 {
        return EventJsonMapper.toJson(this);
    }

    /**
     * Runs the no-arg constructor first, then fills the fields from json; a mapping failure
     * surfaces as AlvotiaException2.
     */
    public ActivityRecord(JSONObject json) throws AlvotiaException2 {
        this();
        this.fromJson(json);
    }

    public ActivityRecord(SampleConfig sampleConfig) {
        this.activityName = activityNameOf(sampleConfig.getSampleCount());
        this.confidence = sampleConfig.getThreshold();
        this.timestamp = sampleConfig.getIntervalMillis();
    }

    @Override
    public void fromJson(JSONObject json) throws AlvotiaException2 {
        EventJsonMapper.fromJson(this, json);
    }

    /**
     * Codes 4 and 6 and any code outside 0 to 8 all return KEY_08, so activityNameOf(6) and
     * activityNameOf(-1) give the same name as code 4.
     */
    public static String activityNameOf(int activityCode) {
        switch(activityCode) {
            case 0:
                return ConfigKeys2.KEY_04;
            case 1:
                return ConfigKeys2.KEY_05;
            case 2:
                return ConfigKeys2.KEY_06;
            case 3:
                return ConfigKeys2.KEY_07;
            case 4:
                return ConfigKeys2.KEY_08;
            case 5:
                return ConfigKeys2.KEY_09;
            case 6:
            default:
                return ConfigKeys2.KEY_08;
            case 7:
                return ConfigKeys2.KEY_10;
            case 8:
                return ConfigKeys2.KEY_11;
        }
    }

    /**
     * A null name, "unknown" and any unrecognised string all give 4; the codes match the
     * ActivityType constants, and 6 is never returned.
     */
    public static int activityCodeOf(String activityName) {
        if (activityName != null) {
            switch (activityName) {
                case "in_vehicle":
                    return 0;
                case "on_bicycle":
                    return 1;
                case "on_foot":
                    return 2;
                case "running":
                    return 8;
                case "still":
                    return 3;
                case "tilting":
                    return 5;
                case "walking":
                    return 7;
                case "unknown":
                default:
                    return 4;
            }
        }

        return 4;
    }
}
