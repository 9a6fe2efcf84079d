/*
 * Reads a Wi-Fi network's SSID as plain text, using the WifiSsid form on API 33 and above and the
 * SSID field below that.
 */
package com.alvotia.core;

import android.net.wifi.ScanResult;

public final class WifiSsidUtils {

    public static String getSsid(ScanResult network) {
        if (ValidationUtils.isSdkAtLeast33()) {
            String wifiSsidHexWithQuotes = network.getWifiSsid() != null
                    ? network.getWifiSsid().toString()
                    : null;
            return decodeSsid(wifiSsidHexWithQuotes);
        }
        return network.SSID;
    }

    public static String decodeSsid(String wifiSsidHexWithQuotes) {
        if (wifiSsidHexWithQuotes != null
                && wifiSsidHexWithQuotes.startsWith("\"")
                && wifiSsidHexWithQuotes.endsWith("\"")
        ) {
            // A quoted value is returned without its surrounding quotes; for example "Cafe"
            // becomes Cafe.
            return wifiSsidHexWithQuotes.substring(1, wifiSsidHexWithQuotes.length() - 1);
        }
        if (wifiSsidHexWithQuotes != null) {
            try {
                // Any other value is treated as hex, turned into bytes and decoded as UTF-8, and
                // any failure returns null.
                byte[] bytes = ByteUtils.fromHex(wifiSsidHexWithQuotes);
                return new String(bytes, "UTF-8");
            } catch (Throwable e) {
                return null;
            }
        }
        return null;
    }
}
