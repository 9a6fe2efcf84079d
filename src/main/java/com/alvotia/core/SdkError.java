/*
 * Immutable error value that pairs a kind, saying what failed, with a source, saying which
 * subsystem it came from. Kinds and sources share one int code space. Instances come only from the
 * static factories: unknown gives kind NONE with source UNKNOWN, ofExternalApi fixes the source to
 * GEOFENCING, and the other factories take a source from the caller. getMessage and describeSource
 * turn the codes into text, and equality compares both ints.
 */
package com.alvotia.core;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

public class SdkError implements Marker2 {

    /**
     * The factories use 0 to 5 as kinds; UNKNOWN and 7 to 13 are used as sources.
     */
    public static final int NONE = 0;

    public static final int TIMEOUT = 1;

    public static final int SERVICE_UNAVAILABLE = 2;

    public static final int EXTERNAL_API = 3;

    public static final int SYSTEM_SERVICE = 4;

    public static final int SYSTEM_POLICY = 5;

    public static final int UNKNOWN = 6;

    public static final int WIFI = 7;

    public static final int GPS = 8;

    public static final int GEOFENCING = 9;

    public static final int BLUETOOTH = 10;

    public static final int ACTIVITY_RECOGNITION = 11;

    public static final int MOBILE_NETWORK = 12;

    public static final int FINGERPRINT = 13;

    private final int kind;

    private final int source;

    private SdkError() {
        this.kind = NONE;
        this.source = UNKNOWN;
    }

    public String getMessage() {
        // NONE and any code outside 1 to 5 fall to the default, so unknown() reports "Unknown
        // error".
        switch (kind) {
            case TIMEOUT:
                return "Timeout";
            case SERVICE_UNAVAILABLE:
                return "Service Unavailable";
            case EXTERNAL_API:
                return "External API error";
            case SYSTEM_SERVICE:
                return "System service error";
            case SYSTEM_POLICY:
                return "System policy error";
            default:
                return "Unknown error";
        }
    }

    /**
     * Codes without a case, such as UNKNOWN or a kind code passed as a source, read as "Unknown".
     */
    private String describeSource() {
        switch (source) {
            case WIFI:
                return "Wifi";
            case GPS:
                return "Gps";
            case BLUETOOTH:
                return "Bluetooth";
            case ACTIVITY_RECOGNITION:
                return "ActivityRecognition";
            case MOBILE_NETWORK:
                return "MobileNetwork";
            case FINGERPRINT:
                return "Fingerprint";
            case GEOFENCING:
                return "Geofencing";
            default:
                return "Unknown";
        }
    }

    /**
     * The tag annotations exist only in source, so nothing at runtime stops a kind code from being
     * passed as a source.
     */
    private SdkError(@KindTag int kind, @SourceTag int source) {
        this.kind = kind;
        this.source = source;
    }

    public static SdkError unknown() {
        return new SdkError();
    }

    public static SdkError ofTimeout(@SourceTag int source) {
        return new SdkError(TIMEOUT, source);
    }

    public static SdkError ofServiceUnavailable(@SourceTag int source) {
        return new SdkError(SERVICE_UNAVAILABLE, source);
    }

    public static SdkError ofExternalApi() {
        return new SdkError(EXTERNAL_API, GEOFENCING);
    }

    public static SdkError ofSystemService(@SourceTag int source) {
        return new SdkError(SYSTEM_SERVICE, source);
    }

    public static SdkError ofPolicy(@SourceTag int source) {
        return new SdkError(SYSTEM_POLICY, source);
    }

    public int getKind() {
        return kind;
    }

    public int getSource() {
        return source;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        SdkError sdkError = (SdkError) o;
        if (kind != sdkError.kind) return false;
        return source == sdkError.source;
    }

    @Override
    public int hashCode() {
        // For example, ofTimeout(WIFI) gives 1*31 + 7 = 38.
        int result = kind;
        result = 31 * result + source;
        return result;
    }

    @Override
    public String toString() {
        return super.toString();
    }

    /**
     * Kept in source only; marks int parameters that expect kind codes, while SourceTag marks
     * those that expect source codes.
     */
    @Retention(RetentionPolicy.SOURCE)
    public @interface KindTag {}

    @Retention(RetentionPolicy.SOURCE)
    public @interface SourceTag {}
}
