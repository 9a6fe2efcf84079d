/*
 * Stores a WifiScanSnapshot as flat public fields so it can be turned back into a snapshot, into a
 * map or into JSON through SignalRecordJson. The mapping is stringOne to BSSID, stringTwo to SSID,
 * intOne to signal level, intTwo to frequency, flagOne to measured, flagTwo to secured, longValue
 * to timestamp, stringThree to venue name, stringFour to channel width and boolValue to responder.
 */
package com.alvotia.core;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class SignalRecord2 implements JsonModel2 {
    public boolean flagTwo;
    public int intOne;
    public int intTwo;
    public String stringOne;
    public String stringTwo;
    /**
     * Boxed so that a missing timestamp can be held as null; toMap passes it through putIfNotNull.
     */
    public Long longValue;
    public boolean flagOne;
    public String stringThree;
    public String stringFour;
    /**
     * Boxed, so the responder value can be null as well as true or false.
     */
    public Boolean boolValue;

    public SignalRecord2() {}

    public WifiScanSnapshot toModel() {
        // The snapshot is rebuilt from the current field values, so a record filled from JSON and
        // one copied from a snapshot produce the same kind of object.
        return new WifiScanSnapshot.WifiScanBuilder()
                .withBssid(stringOne)
                .withSsid(stringTwo)
                .withLevel(intOne)
                .withFrequency(intTwo)
                .withMeasured(flagOne)
                .withSecured(flagTwo)
                .withTimestamp(longValue)
                .withVenueName(stringThree)
                .withChannelWidth(stringFour)
                .withResponder(boolValue)
                .build();
    }

    /**
     * Starts from defaults, then lets SignalRecordJson fill the fields from the object.
     */
    public SignalRecord2(JSONObject jsonObj) throws AlvotiaException2 {
        this();
        fromJson(jsonObj);
    }

    /**
     * wifiModel must not be null; its getters are called directly.
     */
    public SignalRecord2(WifiScanSnapshot wifiModel) {
        stringOne = wifiModel.getBssid();
        stringTwo = wifiModel.getSsid();
        // The value from getRssi is stored in intOne, and toModel passes it to withLevel, so RSSI
        // and level refer to the same value in both directions.
        intOne = wifiModel.getRssi();
        intTwo = wifiModel.getFrequency();
        flagOne = wifiModel.isMeasured();
        flagTwo = wifiModel.isSecure();
        longValue = wifiModel.getTimestamp();
        stringThree = wifiModel.getVenueName();
        stringFour = wifiModel.getChannelWidth();
        boolValue = wifiModel.getResponder();
    }

    @SuppressWarnings("unchecked")
    public Map<String, Serializable> toMap() {
        Map<String, Serializable> map = new HashMap<String, Serializable>();

        // The four primitive fields are always put, since they cannot be null; the reference
        // fields below go through MapUtils.putIfNotNull. Every key comes from the EncodedStrings
        // constants.
        map.put(EncodedStrings.decodedString3, intOne);
        map.put(EncodedStrings.decodedString4, intTwo);
        map.put(EncodedStrings.decodedString7, flagOne);
        map.put(EncodedStrings.decodedString8, flagTwo);
        MapUtils.putIfNotNull(map, EncodedStrings.decodedString1, stringOne);
        MapUtils.putIfNotNull(map, EncodedStrings.decodedString2, stringTwo);
        MapUtils.putIfNotNull(map, EncodedStrings.decodedString5, longValue);
        MapUtils.putIfNotNull(map, EncodedStrings.decodedString6, stringThree);
        MapUtils.putIfNotNull(map, EncodedStrings.decodedString9, stringFour);
        MapUtils.putIfNotNull(map, EncodedStrings.decodedString10, boolValue);

        return map;
    }

    @Override
    public JSONObject toJson() throws AlvotiaException2 {
        return SignalRecordJson.toJson(this);
    }

    @Override
    public void fromJson(JSONObject jsonObj) throws AlvotiaException2 {
        SignalRecordJson.fromJson(this, jsonObj);
    }
}
