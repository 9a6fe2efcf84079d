/*
 * Immutable snapshot of the connected Wi-Fi network, copied from an Android WifiInfo through
 * WifiInfoBuilder. fromWifiInfo strips one pair of surrounding double quotes from the SSID and
 * stores -1 as the frequency when the API-level check fails. Equality and hashing cover all five
 * fields and compare the two strings null-safely.
 */
package com.alvotia.core;

import android.net.wifi.WifiInfo;

public class WifiConnectionInfo {
    private final String bssid;
    private final String ssid;
    private final int rssi;
    private final int frequency;
    private final int linkSpeed;

    /**
     * Every getter is called directly on wifiInfo, so a null argument throws NullPointerException.
     * Frequency is read only when isSdkAtLeast21 passes and is otherwise -1, which lets callers
     * tell "not available" apart from a real channel frequency.
     */
    public static WifiConnectionInfo fromWifiInfo(WifiInfo wifiInfo) {
        return new WifiInfoBuilder()
            .withBssid(wifiInfo.getBSSID())
            .withSsid(WifiConnectionInfo.stripQuotes(wifiInfo.getSSID()))
            .withRssi(wifiInfo.getRssi())
            .withFrequency(ValidationUtils.isSdkAtLeast21() ? wifiInfo.getFrequency() : -1)
            .withLinkSpeed(wifiInfo.getLinkSpeed())
            .build();
    }

    public int getFrequency() {
        return frequency;
    }

    public int getRssi() {
        return rssi;
    }

    @Override
    public boolean equals ( Object o ) {
        if ( this == o ) return true;
        if ( o == null || getClass() != o.getClass() ) return false;

        WifiConnectionInfo that = ( WifiConnectionInfo ) o;

        if ( rssi != that.rssi ) return false;
        if ( frequency != that.frequency ) return false;
        if ( linkSpeed != that.linkSpeed ) return false;
        if( bssid != null ? !bssid.equals(that.bssid) : that.bssid != null ) return false;
        return ssid != null ? ssid.equals(that.ssid) : that.ssid == null;

    }

    @Override
    public int hashCode () {
        // A null string contributes 0, so two instances with null SSID and BSSID hash alike
        // whenever their int fields match, which keeps hashing consistent with equals.
        int result = bssid != null ? bssid.hashCode () : 0;
        result = 31 * result + ( ssid != null ? ssid.hashCode () : 0 );
        result = 31 * result + rssi;
        result = 31 * result + frequency;
        result = 31 * result + linkSpeed;
        return result;
    }

    public int getLinkSpeed() {
        return linkSpeed;
    }

    @Override
    public String toString() {
        // This is Object's toString, so it prints the class name and hash rather than any field
        // values.
        return super.toString();
    }

    public String getSsid() {
        return ssid;
    }

    public String getBssid()
    {
        return bssid;
    }

    private WifiConnectionInfo(WifiInfoBuilder builder ) {
        bssid = WifiInfoBuilder.readBssid(builder);
        ssid = WifiInfoBuilder.readSsid(builder);
        rssi = WifiInfoBuilder.readRssi(builder);
        frequency = WifiInfoBuilder.readFrequency(builder);
        linkSpeed = WifiInfoBuilder.readLinkSpeed(builder);
    }

    private static String stripQuotes(String ssid) {
        // A null SSID, or an API level where isSdkAtLeast17 fails, returns the input unchanged.
        if (ssid == null || !ValidationUtils.isSdkAtLeast17())
            return ssid;

        // Example: the platform text "\"Cafe\"" becomes Cafe. Plain Cafe is returned unchanged,
        // and "\"Cafe" is also unchanged because it has no closing quote.
        if (ssid.startsWith("\"") && ssid.endsWith("\"")) {
            return ssid.substring(1, ssid.length() - 1);
        }

        return ssid;
    }

    /**
     * Fields left unset default to 0 for ints and null for strings. build passes the builder to
     * the private constructor, which copies every value, so reusing the builder later does not
     * change instances already built.
     */
    public static class WifiInfoBuilder {
        private String ssid;
        private String bssid;
        private int rssi;
        private int frequency;
        private int linkSpeed;

        public static String readSsid(WifiInfoBuilder builder) {
            return builder.ssid;
        }

        public static String readBssid(WifiInfoBuilder builder) {
            return builder.bssid;
        }

        public static int readRssi(WifiInfoBuilder builder) {
            return builder.rssi;
        }

        public static int readFrequency(WifiInfoBuilder builder) {
            return builder.frequency;
        }

        public static int readLinkSpeed(WifiInfoBuilder builder) {
            return builder.linkSpeed;
        }

        public WifiInfoBuilder withSsid(String ssid) {
            this.ssid = ssid;
            return this;
        }

        public WifiInfoBuilder withRssi(int rssi) {
            this.rssi = rssi;
            return this;
        }

        public WifiInfoBuilder withBssid(String bssid) {
            this.bssid = bssid;
            return this;
        }

        public WifiInfoBuilder withFrequency(int frequency) {
            this.frequency = frequency;
            return this;
        }

        public WifiInfoBuilder withLinkSpeed(int linkSpeed) {
            this.linkSpeed = linkSpeed;
            return this;
        }

        public WifiConnectionInfo build() {
            return new WifiConnectionInfo(this);
        }
    }

}
