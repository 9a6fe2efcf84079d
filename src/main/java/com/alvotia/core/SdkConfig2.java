/*
 * Static SDK configuration: fixed version constants, a random instance id for each process, a
 * mutable logging switch, and a replaceable singleton whose isEnabled backs isActive.
 */
package com.alvotia.core;

import java.util.UUID;

public class SdkConfig2 {

    public static final String version = "6.19.0";

    private static final int protocolVersion = 2;

    public static final int versionCode = 61900;

    public static final boolean testMode = false;

    public static final boolean enabled = true;

    /**
     * A new UUID is generated each time the class loads, so the id differs across process starts.
     */
    public static final String instanceId = UUID.randomUUID().toString();

    private static boolean loggingEnabled = true;

    private static SdkConfig2 instance = new SdkConfig2();

    private SdkConfig2() {}

    public static void setLoggingEnabled(boolean loggingEnabled) {
        SdkConfig2.loggingEnabled = loggingEnabled;
    }

    public static boolean isActive() {
        return instance.isEnabled();
    }

    /**
     * Restores a default instance whose isEnabled always returns true, undoing any earlier
     * setInstance.
     */
    public static void reset() {
        instance = new SdkConfig2();
    }

    public boolean isEnabled() {
        return true;
    }

    public static boolean isLoggingEnabled() {
        return loggingEnabled;
    }

    public static void setInstance(SdkConfig2 instance) {
        SdkConfig2.instance = instance;
    }

    /**
     * Always false, so the debug-only logging in ByteCache never runs.
     */
    public static boolean isDebugBuild() {
        return false;
    }
}
