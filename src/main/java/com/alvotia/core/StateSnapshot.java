/*
 * Copies the readings of a WifiScanSnapshot into generically named fields and exports them as a
 * map keyed by Keys2 constants. Fields are set only in the constructor and never change
 * afterwards.
 */
package com.alvotia.core;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

public class StateSnapshot {
    private String primaryValue;
    private String secondaryValue;
    private Integer intValue;
    private Integer secondIntValue;
    private Long longValue;
    private Boolean flagOne;
    private Boolean flagTwo;
    private String textValue;
    private String userValue;
    private Boolean flagThree;

    /**
     * primaryValue holds the BSSID, secondaryValue the SSID, intValue the RSSI, secondIntValue the
     * frequency and longValue the timestamp.
     */
    public StateSnapshot(WifiScanSnapshot wifiAp) {
        primaryValue = wifiAp.getBssid();
        secondaryValue = wifiAp.getSsid();
        intValue = wifiAp.getRssi();
        secondIntValue = wifiAp.getFrequency();
        longValue = wifiAp.getTimestamp();
        // flagOne holds the measured flag, flagTwo the secure flag, textValue the venue name,
        // userValue the channel width and flagThree the responder value.
        flagOne = wifiAp.isMeasured();
        flagTwo = wifiAp.isSecure();
        textValue = wifiAp.getVenueName();
        userValue = wifiAp.getChannelWidth();
        flagThree = wifiAp.getResponder();
    }

    public Map<String, Serializable> toMap() {
        // A new map on each call; every field goes through MapUtils.putIfNotNull under its Keys2
        // key.
        Map<String, Serializable> map = new HashMap<>();
        MapUtils.putIfNotNull(map, Keys2.PRIMARY_VALUE, primaryValue);
        MapUtils.putIfNotNull(map, Keys2.SECONDARY_VALUE, secondaryValue);
        MapUtils.putIfNotNull(map, Keys2.INT_VALUE, intValue);
        MapUtils.putIfNotNull(map, Keys2.SECOND_INT_VALUE, secondIntValue);
        MapUtils.putIfNotNull(map, Keys2.LONG_VALUE, longValue);
        MapUtils.putIfNotNull(map, Keys2.FLAG_ONE, flagOne);
        MapUtils.putIfNotNull(map, Keys2.FLAG_TWO, flagTwo);
        MapUtils.putIfNotNull(map, Keys2.TEXT_VALUE, textValue);
        MapUtils.putIfNotNull(map, Keys2.USER_VALUE, userValue);
        MapUtils.putIfNotNull(map, Keys2.FLAG_THREE, flagThree);
        return map;
    }
}
