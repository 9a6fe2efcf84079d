/*
 * Holds one location fix copied out of a LocationHolder, under the field names used here. It can
 * turn the fix back into a LocationHolder builder, into a map of serializable values, or to and
 * from JSON through JsonMapper3. meanX, meanY and stdX are primitives, so they always have a
 * value, while the other fields may be null.
 */
package com.alvotia.core;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class SensorSample implements JsonModel2 {

    public double meanX;
    public double meanY;
    public Double meanZ;
    public float stdX;
    public Float stdY;
    public String label;
    public Float stdZ;
    public Float rangeX;
    public Float rangeY;
    public Float rangeZ;

    public SensorSample() {
    }

    /**
     * Mapping: meanX is latitude, meanY longitude, meanZ altitude, stdX accuracy, stdY speed,
     * label provider, stdZ bearing, and rangeX, rangeY and rangeZ are the vertical, speed and
     * bearing accuracies.
     */
    public SensorSample(LocationHolder location) {
        meanX = location.getLatitude();
        meanY = location.getLongitude();
        meanZ = location.getAltitude();
        stdX = location.getAccuracy();
        stdY = location.getSpeed();
        label = location.getProvider();
        stdZ = location.getBearing();
        rangeX = location.getVerticalAccuracy();
        rangeY = location.getSpeedAccuracy();
        rangeZ = location.getBearingAccuracy();
    }

    /**
     * Uses the same mapping as the constructor in reverse, so a sample built from a location gives
     * a builder with the same values.
     */
    public LocationHolder.NetworkSampleBuilder toBuilder() {
        return new LocationHolder.NetworkSampleBuilder()
                .setLatitude(meanX)
                .setLongitude(meanY)
                .setAltitude(meanZ)
                .setAccuracy(stdX)
                .setSpeed(stdY)
                .setProvider(label)
                .setBearing(stdZ)
                .setVerticalAccuracy(rangeX)
                .setSpeedAccuracy(rangeY)
                .setBearingAccuracy(rangeZ);
    }

    /**
     * Builds a new HashMap on each call, so callers may change it freely.
     */
    public Map<String, Serializable> toMap() {
        final Map<String, Serializable> map = new HashMap<>();
        // Latitude, longitude and accuracy are always present because they are primitives, boxed
        // here to Double or Float.
        map.put(StringKeys.LATITUDE, meanX);
        map.put(StringKeys.LONGITUDE, meanY);
        map.put(StringKeys.ACCURACY, stdX);
        // These entries are added only when the value is non-null, so a fix with no altitude has
        // no altitude key.
        MapUtils.putIfNotNull(map, StringKeys.PROVIDER, label);
        MapUtils.putIfNotNull(map, StringKeys.ALTITUDE, meanZ);
        MapUtils.putIfNotNull(map, StringKeys.SPEED, stdY);
        MapUtils.putIfNotNull(map, StringKeys.BEARING, stdZ);
        MapUtils.putIfNotNull(map, StringKeys.VERTICAL_ACCURACY, rangeX);
        MapUtils.putIfNotNull(map, StringKeys.SPEED_ACCURACY, rangeY);
        MapUtils.putIfNotNull(map, StringKeys.BEARING_ACCURACY, rangeZ);
        return map;
    }

    /**
     * Both JSON directions are handed to JsonMapper3.
     */
    @Override
    public JSONObject toJson() throws AlvotiaException2 {
        return JsonMapper3.toJson(this);
    }

    @Override
    public void fromJson(JSONObject json) throws AlvotiaException2 {
        JsonMapper3.fromJson(this, json);
    }
}
