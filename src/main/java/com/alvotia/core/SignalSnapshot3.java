/*
 * Takes a snapshot of one Wi-Fi connection when it is constructed, and toMap turns that snapshot
 * into a map for sending.
 */
package com.alvotia.core;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

public class SignalSnapshot3 {
    private final String desc;

    private final String name;

    private final int level;

    private final int freq;

    private final int velocity;

    public SignalSnapshot3(WifiConnectionInfo wifiConnectionInfo) {
        this.desc = wifiConnectionInfo.getBssid();
        this.name = wifiConnectionInfo.getSsid();
        this.level = wifiConnectionInfo.getRssi();
        this.freq = wifiConnectionInfo.getFrequency();
        this.velocity = wifiConnectionInfo.getLinkSpeed();
    }

    /**
     * bssid and ssid are added only when they are non-null, while the three ints are always added
     * as boxed Integers. For example, a null ssid gives a map with four entries.
     */
    public Map<String, Serializable> toMap() {
        Map<String, Serializable> payload = new HashMap<>();

        MapUtils.putIfNotNull(payload, KeyStrings.bssid, desc);
        MapUtils.putIfNotNull(payload, KeyStrings.ssid, name);
        payload.put(KeyStrings.rssi, level);
        payload.put(KeyStrings.frequency, freq);
        payload.put(KeyStrings.linkSpeed, velocity);

        return payload;
    }
}
