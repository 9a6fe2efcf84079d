/*
 * Immutable record of one Wi-Fi scan result, built from an Android ScanResult plus a measured flag
 * supplied by the caller. fromScanResult fills a WifiScanBuilder: it lowercases the BSSID, derives
 * the secured flag by searching the capabilities string with CAPABILITIES_PATTERN, and maps the
 * channel-width constant to a ScanLabels label. Timestamp, venue name and the 802.11mc responder
 * flag are set only on API levels where the matching ValidationUtils check passes; otherwise they
 * stay null, and channel width gets the unknown label. toBuilder copies every field back into a
 * builder so a modified copy can be made, and equality and hashing cover all ten fields.
 */
package com.alvotia.core;

import android.net.wifi.ScanResult;
import android.os.SystemClock;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.util.Locale;
import java.util.concurrent.TimeUnit;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class WifiScanSnapshot
{
    /**
     * fromScanResult uses this pattern to set the secured flag: a result counts as secured when
     * find locates a match anywhere in its capabilities string.
     */
    public static final Pattern CAPABILITIES_PATTERN = Pattern.compile ( "" );

    private static final boolean supportsResponder() {
        // This check gates the call to is80211mcResponder; when it fails, responder stays null,
        // meaning unknown.
        return ValidationUtils.isSdkAtLeast23();
    }

    public static WifiScanSnapshot fromScanResult(ScanResult scanResult, boolean isMeasured) {
        // scanResult must be non-null. Lowercasing with Locale.US keeps the BSSID independent of
        // the device locale, so "AA:BB:CC:00:11:22" and "aa:bb:cc:00:11:22" produce equal
        // snapshots; a null BSSID stays null. Below the channel-width API level the literal
        // "unknown" is stored, which equals ScanLabels.unknownLabel, so older devices look the
        // same as unrecognized widths.
        WifiScanBuilder builder = new WifiScanBuilder()
            .withSsid(WifiSsidUtils.getSsid(scanResult))
            .withBssid(scanResult.BSSID == null ? null : scanResult.BSSID.toLowerCase(Locale.US))
            .withLevel(scanResult.level)
            .withFrequency(scanResult.frequency)
            .withMeasured(isMeasured)
            .withSecured(WifiScanSnapshot.matchesPattern(scanResult.capabilities, CAPABILITIES_PATTERN))
            .withChannelWidth(WifiScanSnapshot.supportsChannelWidth() ? WifiScanSnapshot.channelWidthName(scanResult.channelWidth) : "unknown")
            .withResponder(WifiScanSnapshot.supportsResponder() ? scanResult.is80211mcResponder() : null);

        // The raw scan timestamp is microseconds since boot and is converted to wall-clock
        // milliseconds. When the check fails, the timestamp stays null and hasTimestamp returns
        // false.
        if (WifiScanSnapshot.supportsTimestamp()) {
            builder.withTimestamp(WifiScanSnapshot.microsToMillis(scanResult.timestamp));
        }

        if (WifiScanSnapshot.supportsVenueName()) {
            // String.valueOf turns the CharSequence into a String. A null venue name becomes the
            // four-letter text "null" rather than null, so hasTimestamp-style null checks do not
            // apply to this field.
            builder.withVenueName(String.valueOf(scanResult.venueName));
        }

        return builder.build();
    }

    private final boolean measured;
    private final String venueName;
    private final String channelWidth;
    /**
     * This is boxed so that null can mean the scan had no timestamp on this API level.
     */
    private final Long timestamp;
    private final int rssi;
    private final int frequency;
    private final String ssid;
    private final String bssid;
    private final boolean secured;
    /**
     * Three-valued: null means the platform did not report the responder flag.
     */
    private final Boolean responder;

    private static final boolean supportsTimestamp() {
        return ValidationUtils.isSdkAtLeast17();
    }

    private static final boolean supportsVenueName() {
        return ValidationUtils.isSdkAtLeast23();
    }

    private static final boolean supportsChannelWidth() {
        return ValidationUtils.isSdkAtLeast23();
    }

    public String getChannelWidth() {
        return channelWidth;
    }

    public int getFrequency() {
        return frequency;
    }

    /**
     * Copies all ten fields as stored, including a null timestamp, venue name or responder.
     * Building the result without further changes gives an instance equal to this one.
     * channelWidth is never null here because the constructor replaces null.
     */
    public WifiScanBuilder toBuilder() {
        return new WifiScanBuilder()
            .withSsid(ssid)
            .withBssid(bssid)
            .withLevel(rssi)
            .withFrequency(frequency)
            .withMeasured(measured)
            .withSecured(secured)
            .withVenueName(venueName)
            .withTimestamp(timestamp)
            .withChannelWidth(channelWidth)
            .withResponder(responder);
    }

    public boolean isMeasured() {
        return measured;
    }

    /**
     * Check whether this WiFi access point supports IEEE 802.11 mc responder mode.
     * <p>Known value range:</p>
     * <ul>
     * <li>{@code true} - Supports 802.11 mc protocol</li>
     * <li>{@code false} - Does not support 802.11 mc protocol</li>
     * <li>{@code null} - Unknown 802.11 mc support</li>
     * </ul>
     *
     * @return 802.11 mc responder information, or {@code null} when it is unknown.
     */
    public Boolean getResponder() {
        return responder;
    }

    @Override
    public boolean equals ( Object o )
    {
        if ( this == o )
        {
            return true;
        }
        if ( o == null || getClass() != o.getClass() )
        {
            return false;
        }

        WifiScanSnapshot that = (WifiScanSnapshot) o;

        if ( rssi != that.rssi )
        {
            return false;
        }
        if ( frequency != that.frequency )
        {
            return false;
        }
        if ( measured != that.measured )
        {
            return false;
        }
        if ( secured != that.secured )
        {
            return false;
        }
        if ( ssid != null ? !ssid.equals ( that.ssid ) : that.ssid != null )
        {
            return false;
        }
        if ( bssid != null ? !bssid.equals ( that.bssid ) : that.bssid != null )
        {
            return false;
        }
        if ( venueName != null ? !venueName.equals ( that.venueName ) : that.venueName != null )
        {
            return false;
        }
        // Long.equals compares by value, so two separately boxed timestamps with the same
        // millisecond count are equal.
        if ( timestamp != null ? !timestamp.equals ( that.timestamp ) : that.timestamp != null )
        {
            return false;
        }
        if ( channelWidth != null ? !channelWidth.equals ( that.channelWidth ) : that.channelWidth != null )
        {
            return false;
        }
        return responder != null ? responder.equals ( that.responder ) : that.responder == null;

    }

    public boolean hasTimestamp() {
        return timestamp != null;
    }


    @Override
    public int hashCode()
    {
        // Null strings and the null responder contribute 0, and the two booleans contribute 1 or
        // 0. Example: with null ssid and bssid, rssi -60 and frequency 2412, the running value is
        // 0, then 0, then -60, then 31 * -60 + 2412 = 552 before the remaining fields are folded
        // in.
        int result = ssid != null ? ssid.hashCode() : 0;
        result = 31 * result + ( bssid != null ? bssid.hashCode() : 0 );
        result = 31 * result + rssi;
        result = 31 * result + frequency;
        result = 31 * result + ( measured ? 1 : 0 );
        result = 31 * result + ( secured ? 1 : 0 );
        result = 31 * result + ( venueName != null ? venueName.hashCode() : 0 );
        result = 31 * result + ( timestamp != null ? timestamp.hashCode() : 0 );
        result = 31 * result + ( channelWidth != null ? channelWidth.hashCode() : 0 );
        result = 31 * result + ( responder != null ? responder.hashCode() : 0 );
        return result;
    }

    public int getRssi()
    {
        return rssi;
    }

    public Long getTimestamp() {
        return timestamp;
    }

    public String getVenueName() {
        return venueName;
    }

    @Override
    public String toString()
    {
        // This is Object's toString, so field values do not appear in logs that use it.
        return super.toString();
    }

    public String getSsid()
    {
        return ssid;
    }

    public boolean isSecure()
    {
        return secured;
    }

    private WifiScanSnapshot ( WifiScanBuilder builder )
    {
        ssid = WifiScanBuilder.readSsid(builder);
        bssid = WifiScanBuilder.readBssid(builder);
        rssi = WifiScanBuilder.readLevel(builder);
        frequency = WifiScanBuilder.readFrequency(builder);
        measured = WifiScanBuilder.readMeasured(builder);
        secured = WifiScanBuilder.readSecured(builder);
        venueName = WifiScanBuilder.readVenueName(builder);
        timestamp = WifiScanBuilder.readTimestamp(builder);
        // Any null channel width becomes unknownLabel, including one passed through
        // withChannelWidth(null) on a builder from toBuilder, so getChannelWidth never returns
        // null.
        channelWidth = WifiScanBuilder.readChannelWidth(builder) != null ? WifiScanBuilder.readChannelWidth(builder) : ScanLabels.unknownLabel;
        responder = WifiScanBuilder.readResponder(builder);
    }

    public String getBssid ()
    {
        return bssid;
    }

    // Converts a timestamp in microseconds since boot to wall-clock milliseconds.
    private static long microsToMillis ( long micros )
    {
        long currentTimeMillis = System.currentTimeMillis();
        long sinceBootInMillis = SystemClock.elapsedRealtime();
        // Boot time is estimated as the current wall clock minus the elapsed realtime. Example:
        // with now at 1,000,000 ms and 200,000 ms since boot, boot falls at 800,000 ms, and a scan
        // timestamp of 150,000,000 µs maps to 800,000 + 150,000 = 950,000 ms. The result follows
        // the current wall clock, so changing the device clock moves it.
        long bootInMillis = currentTimeMillis - sinceBootInMillis;
        return bootInMillis + TimeUnit.MICROSECONDS.toMillis ( micros );
    }

    public static boolean matchesPattern(String capabilities, Pattern networkCapabilitiesPattern) {
        // A null capabilities string counts as not matching, which means not secured. find
        // searches for a match anywhere rather than requiring the whole string to match.
        if (capabilities == null) {
            return false;
        }

        Matcher matcher = networkCapabilitiesPattern.matcher(capabilities);

        return matcher.find();
    }

    private static String channelWidthName(int channelWidth) {
        // Maps the five ScanResult width constants to their ScanLabels entries. Any other value,
        // including one a newer platform might add, maps to unknownLabel.
        switch (channelWidth) {
            case ScanResult.CHANNEL_WIDTH_20MHZ:
                return ScanLabels.labelFirst;
            case ScanResult.CHANNEL_WIDTH_40MHZ:
                return ScanLabels.labelSecond;
            case ScanResult.CHANNEL_WIDTH_80MHZ:
                return ScanLabels.labelThird;
            case ScanResult.CHANNEL_WIDTH_160MHZ:
                return ScanLabels.labelFourth;
            case ScanResult.CHANNEL_WIDTH_80MHZ_PLUS_MHZ:
                return ScanLabels.labelFifth;
            default:
                return ScanLabels.unknownLabel;
        }
    }

    /**
     * Unset fields default to 0 for ints, false for booleans and null for boxed values and
     * strings. A null channel width is replaced with unknownLabel when build calls the
     * constructor.
     */
    public static class WifiScanBuilder
    {
        private String ssid;
        private String bssid;
        private int level;
        private boolean measured;
        private String venueName;
        private Long timestamp;
        private int frequency;
        private boolean secured;
        private String channelWidth;
        private Boolean responder;

        public static String readBssid(WifiScanBuilder builder) {
            return builder.bssid;
        }

        public static String readSsid(WifiScanBuilder builder) {
            return builder.ssid;
        }

        public static int readLevel(WifiScanBuilder builder) {
            return builder.level;
        }

        public static Long readTimestamp(WifiScanBuilder builder) {
            return builder.timestamp;
        }

        public static int readFrequency(WifiScanBuilder builder) {
            return builder.frequency;
        }

        public static boolean readSecured(WifiScanBuilder builder) {
            return builder.secured;
        }

        public static String readVenueName(WifiScanBuilder builder) {
            return builder.venueName;
        }

        public static boolean readMeasured(WifiScanBuilder builder) {
            return builder.measured;
        }

        public static String readChannelWidth(WifiScanBuilder builder) {
            return builder.channelWidth;
        }

        public static Boolean readResponder(WifiScanBuilder builder) {
            return builder.responder;
        }

        public WifiScanBuilder withLevel(int level)
        {
            this.level = level;
            return this;
        }

        public WifiScanBuilder withBssid(String bssid)
        {
            this.bssid = bssid;
            return this;
        }

        public WifiScanBuilder withSsid(String ssid)
        {
            this.ssid = ssid;
            return this;
        }

        public WifiScanBuilder withVenueName(String venueName) {
            this.venueName = venueName;
            return this;
        }

        public WifiScanBuilder withMeasured(boolean measured) {
            this.measured = measured;
            return this;
        }

        public WifiScanBuilder withFrequency(int frequency) {
            this.frequency = frequency;
            return this;
        }

        public WifiScanBuilder withChannelWidth(String channelWidth) {
            this.channelWidth = channelWidth;
            return this;
        }

        public WifiScanBuilder withSecured(boolean secured) {
            this.secured = secured;
            return this;
        }

        public WifiScanBuilder withTimestamp(Long timestamp) {
            this.timestamp = timestamp;
            return this;
        }

        /**
         * A null argument records that 802.11mc support is unknown, not that it is absent.
         */
        public WifiScanBuilder withResponder(Boolean supports80211mc) {
            this.responder = supports80211mc;
            return this;
        }

        public WifiScanSnapshot build()
        {
            return new WifiScanSnapshot ( this );
        }
    }

    /**
     * Label constants for channel widths. Its retention is source only, so only the constant
     * values matter. unknownLabel is also the fallback used by the constructor and by
     * channelWidthName.
     */
    @Retention ( RetentionPolicy.SOURCE )
    public @interface ScanLabels {
        String labelFirst = "";
        String labelSecond = "";
        String labelThird = "";
        String labelFourth = "";
        String labelFifth = "";
        String unknownLabel = "unknown";
    }
}
