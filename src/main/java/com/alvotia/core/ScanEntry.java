/*
 * Built from an Android ScanResult through of, it takes five fields and compares by all of them.
 * Two scans of the same access point with a different signal level, frequency or timestamp are
 * therefore different entries.
 */
package com.alvotia.core;

import android.net.wifi.ScanResult;

/**
 * The fields of one wifi scan result that tell two scans apart.
 */
public class ScanEntry {
    private final String bssid;
    private final String ssid;
    private final int level;
    private final int frequency;
    private final long timestamp;

    private ScanEntry(String bssid, String ssid, int level, int frequency, long timestamp) {
        this.bssid = bssid;
        this.ssid = ssid;
        this.level = level;
        this.frequency = frequency;
        this.timestamp = timestamp;
    }

    /**
     * The SSID comes through WifiSsidUtils.getSsid rather than a direct field read.
     */
    public static ScanEntry of(ScanResult result) {
        return new ScanEntry(result.BSSID, WifiSsidUtils.getSsid(result), result.level,
                result.frequency, result.timestamp);
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        ScanEntry that = (ScanEntry) o;
        if (level != that.level) return false;
        if (frequency != that.frequency) return false;
        // The primitive fields are checked first; the two strings are then compared null-safely.
        if (timestamp != that.timestamp) return false;
        if (bssid != null ? !bssid.equals(that.bssid) : that.bssid != null) return false;
        return ssid != null ? ssid.equals(that.ssid) : that.ssid == null;
    }

    @Override
    public int hashCode() {
        int result = bssid != null ? bssid.hashCode() : 0;
        result = 31 * result + (ssid != null ? ssid.hashCode() : 0);
        result = 31 * result + level;
        result = 31 * result + frequency;
        // The long timestamp is folded to an int by XOR-ing its high and low 32 bits, the same way
        // Long.hashCode does.
        result = 31 * result + (int) (timestamp ^ (timestamp >>> 32));
        return result;
    }
}
