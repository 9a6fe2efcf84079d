/*
 * Holds the SDK's build constants; the private constructor blocks instantiation.
 */
package com.alvotia.core;

public class SdkVersion {
    public static final String VERSION_NAME = "6.19.0";
    public static final int VERSION_CODE = 61900;
    public static final int SCHEMA_VERSION = 2;
    public static final boolean DEBUG_MODE = false;

    private SdkVersion() {
    }
}
