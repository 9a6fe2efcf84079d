/*
 * Mutable copy of a GeoPointData. It is built from a point or filled from JSON through
 * ZonePointJson, turned back into GeoPointData with its builder, and flattened by toMap into a
 * keyed map.
 */
package com.alvotia.core;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class GeoPoint implements JsonModel2 {

    public double latitude;
    public double longitude;
    public Boolean valid;

    public GeoPoint() {}

    public GeoPoint(GeoPointData point) {
        latitude = point.getLatitude();
        longitude = point.getLongitude();
        valid = point.getValid();
    }

    public GeoPoint(JSONObject jsonObject) throws AlvotiaException2 {
        this();
        fromJson(jsonObject);
    }

    public GeoPointData toPoint() {
        return new GeoPointData.Builder()
                .setLatitude(latitude)
                .setLongitude(longitude)
                .setValid(valid)
                .build();
    }

    public Map<String, Serializable> toMap() {
        HashMap<String, Serializable> map = new HashMap<>();
        // Latitude and longitude are primitive doubles, so both are always in the map, as 0.0 when
        // never set. valid is boxed and is left out when null.
        map.put(ContentKeys.LATITUDE, latitude);
        map.put(ContentKeys.LONGITUDE, longitude);
        MapUtils.putIfNotNull(map, ContentKeys.VALID, valid);
        return map;
    }

    //region JsonSerializable
    @Override
    public JSONObject toJson() throws AlvotiaException2 {
        return ZonePointJson.toJson(this);
    }

    @Override
    public void fromJson(JSONObject jsonObject) throws AlvotiaException2 {
        ZonePointJson.fillFromJson( this, jsonObject);
    }
    //endregion
}
