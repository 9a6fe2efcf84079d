package com.alvotia.core;

import android.net.wifi.ScanResult;

import java.util.List;

public interface PowerMonitor {
    Boolean getPowerSaveMode();

    boolean isLocationEnabled();

    boolean isStateEnabled();

    boolean isScanAllowed();

    List<ScanResult> getScanResults();

    boolean startScan();

    boolean isWifiSupported();

    boolean isFreshScan();

    boolean isStateSupported();

    Boolean isUrgent();

    boolean isEnabled();

    WifiConnectionInfo getConnectionInfo();
}
