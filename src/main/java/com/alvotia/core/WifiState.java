/*
 * Wraps the system WifiManager to answer capability questions and to start and read scans. Each
 * operation is gated on permission, SDK level and settings reached through SdkServices. The
 * manager is obtained only if PermissionChecker reports wifi state accessible at construction;
 * otherwise it stays null and the guarded queries return false or null. Starting a scan requires
 * wifi to be allowed by the network policy, wifi on or scanning always available, wifi-state
 * permission, and isLocationEnabled, which here is the carrier service's network-enabled answer.
 */
package com.alvotia.core;

import android.content.Context;
import android.net.wifi.ScanResult;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;

import java.util.List;

public class WifiState implements PowerMonitor {

    private static final String UNKNOWN_SSID = "<unknown ssid>";
    private static final String EMPTY = "";

    private WifiManager wifiManager;

    private static final String TAG = LogTags.formatTag(WifiState.class);

    public WifiState(final Context context) {
        ContextHolder.init(context);

        if (isWifiSupported()) {
            // The system service is looked up on the application context.
            wifiManager = (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
        }
    }

    private boolean canScanInternal() {
        return isWifiUsable() && PermissionChecker.isWifiStateEnabled();
    }

    private boolean isWifiUsable() {
        // Either the radio being on or scanning being always available is enough, so scan results
        // can be read with wifi off when the system allows background scanning.
        return SdkServices.getNetwork().isWifiAllowed() && (isStateEnabled() || isFreshScan());
    }

    @Override
    public Boolean getPowerSaveMode() {
        // Returns null rather than false when there is no manager, no permission or the SDK is
        // below 21, so callers can tell an unknown answer from a negative one.
        if (wifiManager != null && isWifiSupported() && ValidationUtils.isSdkAtLeast21()) {
            return wifiManager.isDeviceToApRttSupported();
        }

        return null;
    }

    @Override
    public boolean isLocationEnabled() {
        return SdkServices.getCarrier().isNetworkEnabled();
    }

    @Override
    public boolean isStateEnabled() {
        return wifiManager != null && isWifiSupported() && wifiManager.isWifiEnabled();
    }

    @Override
    public boolean isScanAllowed() {
        // Calling this starts a scan whenever the checks pass, since it returns startScan's result
        // and startScan repeats the same checks.
        try {
            if (wifiManager != null &&
                canScanInternal() &&
                isLocationEnabled()) {
                return startScan();
            }
        } catch (NullPointerException e) {
            // a NullPointerException raised by the wifi scan is ignored
        }

        return false;
    }

    @Override
    public List<ScanResult> getScanResults() {
        if (wifiManager != null && isWifiUsable() && isLocationEnabled()) {
            return wifiManager.getScanResults();
        }

        return null;
    }

    @Override
    public boolean startScan() {
        try {
            if(wifiManager != null &&
               canScanInternal() &&
               isLocationEnabled()) {
                // The boolean returned by WifiManager.startScan is not used, so true means only
                // that the request was issued.
                wifiManager.startScan();
                return true;
            }
        } catch (NullPointerException e) {
            // a NullPointerException raised by the wifi scan is ignored
        }

        return false;
    }

    @Override
    public boolean isWifiSupported() {
        return PermissionChecker.isWifiStateAccessible();
    }

    @Override
    public boolean isFreshScan() {
        // The && chain stops before isScanAlwaysAvailable on releases below SDK 18.
        return wifiManager != null && isWifiSupported() &&
                ValidationUtils.isSdkAtLeast18() && wifiManager.isScanAlwaysAvailable();
    }

    @Override
    public boolean isStateSupported() {
        return wifiManager != null;
    }

    @Override
    public Boolean isUrgent() {
        if (wifiManager != null && isWifiSupported() && ValidationUtils.isSdkAtLeast21()) {
            return wifiManager.is5GHzBandSupported();
        }

        return null;
    }

    @Override
    public boolean isEnabled() {
        return isStateEnabled() || isFreshScan();
    }

    @Override
    public WifiConnectionInfo getConnectionInfo() {
        if (isWifiSupported() && isLocationEnabled()) {
            final WifiInfo conInfo = wifiManager.getConnectionInfo();

            // Returns null both when access is unavailable and when the device is not connected to
            // a network.
            if (isNotConnected(conInfo)) {
                return null;
            }

            return WifiConnectionInfo.fromWifiInfo(conInfo);
        }

        return null;
    }

    public static boolean isNotConnected(WifiInfo wifiInfo) {
        if (wifiInfo == null) {
            return true;
        }
        final String bssid = wifiInfo.getBSSID();
        final String ssid = wifiInfo.getSSID();

        // A device counts as connected when the BSSID is non-null and non-empty, or when the SSID
        // is non-empty and not "<unknown ssid>". Example: BSSID null with SSID "<unknown ssid>"
        // returns true (not connected), while BSSID "" with SSID "\"net\"" returns false.
        return !((bssid != null && !EMPTY.equals(bssid))
            || (!ValidationUtils.isEmpty(ssid) && !UNKNOWN_SSID.equals(ssid)));
    }
}
