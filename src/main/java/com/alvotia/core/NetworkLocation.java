/*
 * Carries accuracy, latitude and longitude for a location, and converts between LocationHolder,
 * GeometryJson-backed JSON and itself.
 */
package com.alvotia.core;

import org.json.JSONObject;

public class NetworkLocation implements JsonModel2 {
    public float accuracy;
    public double latitude;
    public double longitude;

    public NetworkLocation() { }

    public NetworkLocation(LocationHolder location) {
        accuracy = location.getAccuracy();
        latitude = location.getLatitude();
        longitude = location.getLongitude();
    }

    /**
     * Always tags the rebuilt location with the provider name "network".
     */
    public LocationHolder toLocation() {
        return new LocationHolder.NetworkSampleBuilder()
                .setProvider("network")
                .setLatitude(latitude)
                .setLongitude(longitude)
                .setAccuracy(accuracy)
                .build();
    }

    @Override
    public JSONObject toJson() throws AlvotiaException2 {
        return GeometryJson.toJson(this);
    }

    /**
     * First overwrites this object's fields from the JSON, then returns a fresh LocationHolder
     * built from them.
     */
    public LocationHolder fromJson2(JSONObject json) throws AlvotiaException2 {
        fromJson(json);

        return this.toLocation();
    }

    @Override
    public void fromJson(JSONObject json) throws AlvotiaException2 {
        GeometryJson.fromJson(this, json);
    }
}
