package com.alvotia.core;

import android.net.wifi.ScanResult;

import java.util.ArrayList;
import java.util.List;

public class WifiScanSnapshot2 {
    private List<ScanEntry> scanResults;

    private List<ScanEntry> toSnapshots(final List<ScanResult> from) {
        final List<ScanEntry> snapshots = new ArrayList<ScanEntry>();

        for (final ScanResult sr : from) {
            snapshots.add(ScanEntry.of(sr));
        }

        return snapshots;
    }

    public boolean matches(final List<ScanResult> wifiScanResults) {
        if (scanResults == null && wifiScanResults != null) return false;

        if (wifiScanResults == null && scanResults != null) return false;

        if (scanResults == null) return true;

        final List<ScanEntry> incomingSnapshots = toSnapshots(wifiScanResults);

        if (scanResults.size() != incomingSnapshots.size()) return false;

        for (final ScanEntry snapshot : scanResults) {
            if (!incomingSnapshots.contains(snapshot)) return false;
        }

        return true;
    }

    public void setScanResults(final List<ScanResult> scanResults) {
        this.scanResults = scanResults != null ? toSnapshots(scanResults) : null;
    }
}
