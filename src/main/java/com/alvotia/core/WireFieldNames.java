/*
 * Groups named string constants under one final class that cannot be instantiated, so code reads
 * them statically as WireFieldNames.X. Each field is a compile-time constant, so the Java compiler
 * copies its value into every class that uses it. After a value changes, those classes must be
 * recompiled too, or they keep the old text.
 */
package com.alvotia.core;

// Field names of the device and request data sent with events. The values are hidden and no data for them is at hand, so each is the empty string.
public final class WireFieldNames {

    /**
     * Names in upper case here and names with a Key suffix below are referred to directly by name,
     * so renaming one means updating each use.
     */
    public static final String COUNT = "";
    public static final String ENABLED = "";
    public static final String INSTALL_ID = "";
    public static final String LEVEL = "";
    public static final String OS_VERSION = "";
    public static final String PACKAGE_NAME = "";
    public static final String SESSION_ID = "";
    public static final String USER_ID = "";
    public static final String accountTypesKey = "";
    public static final String appVersionKey = "";
    public static final String batteryLevelKey = "";
    public static final String buildTagKey = "";
    public static final String carrierNameKey = "";
    public static final String countryCodeKey = "";
    public static final String createdAtKey = "";
    public static final String deviceModelKey = "";
    public static final String eventsKey = "";
    public static final String flagsKey = "";
    public static final String installedAppsKey = "";
    public static final String ipAddressKey = "";
    public static final String isRootedKey = "";
    public static final String lastSeenAtKey = "";
    public static final String localeKey = "";
    public static final String manufacturerKey = "";
    public static final String networkTypeKey = "";
    public static final String osVersionKey = "";
    public static final String permissionsKey = "";
    public static final String referrerKey = "";
    public static final String removedKeyOne = "";
    public static final String removedKeyTwo = "";
    public static final String retryCountKey = "";
    public static final String sensorNamesKey = "";
    public static final String sessionIdKey = "";
    public static final String statusCodeKey = "";
    public static final String tagsKey = "";
    public static final String timeZoneKey = "";
    public static final String uniqueIdKey = "";
    public static final String userAgentKey = "";
    public static final String wifiNetworksKey = "";

    /**
     * Private and never called, so the class cannot be instantiated.
     */
    private WireFieldNames() {
    }
}
