package com.alvotia.core;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

public class FieldConverter implements JsonModel2 {

    public String primary;
    public String secondary;
    public String tertiary;

    public FieldConverter() {}

    public FieldConverter(JSONObject payload) throws AlvotiaException2 {
        this();
        fromJson(payload);
    }

    public FieldConverter(LocationInfo locationInfo) {
        primary = locationInfo.getCountryCode();
        secondary = locationInfo.getCity();
        tertiary = locationInfo.getRegion();
    }

    public static Map<String, Serializable> toBasicMap(LocationInfo locationInfo) {
        if (locationInfo != null) {
            Map<String, Serializable> map = new HashMap<>();
            map.put(EncodedStrings.CONST_A, locationInfo.getCountryCode());
            map.put(EncodedStrings.CONST_B, locationInfo.getCity());
            map.put(EncodedStrings.CONST_C, locationInfo.getRegion());
            return map;
        } else {
            return null;
        }
    }

    public static Map<String, Serializable> toExtendedMap(LocationInfo locationInfo) {
        if (locationInfo != null) {
            Map<String, Serializable> map = new HashMap<>();
            map.put(EncodedStrings.CONST_D, locationInfo.getCountryCode());
            map.put(EncodedStrings.CONST_E, locationInfo.getCity());
            map.put(EncodedStrings.CONST_F, locationInfo.getRegion());
            return map;
        } else {
            return null;
        }
    }

    public static ArrayList<Map<String, Serializable>> toBasicMaps(List<LocationInfo> list) {
        if (list != null) {
            ArrayList<Map<String, Serializable>> mapList = new ArrayList<>();
            for (LocationInfo item : list) {
                mapList.add(toBasicMap(item));
            }
            return mapList;
        } else {
            return null;
        }
    }

    public static ArrayList<Map<String, Serializable>> toExtendedMaps(List<LocationInfo> list) {
        if (list != null) {
            ArrayList<Map<String, Serializable>> mapList = new ArrayList<>();
            for (LocationInfo item : list) {
                mapList.add(toExtendedMap(item));
            }
            return mapList;
        } else {
            return null;
        }
    }

    public LocationInfo toLocationInfo() {
        return new LocationInfo.LocationInfoBuilder()
                .setCountryCode(primary)
                .setCity(secondary)
                .setRegion(tertiary)
                .build();
    }

    @Override
    public JSONObject toJson() throws AlvotiaException2 {
        return PayloadJson.toJson(this);
    }

    @Override
    public void fromJson(JSONObject json) throws AlvotiaException2 {
        PayloadJson.fromJson(this, json);
    }
}
