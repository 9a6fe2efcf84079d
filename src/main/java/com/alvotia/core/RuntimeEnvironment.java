package com.alvotia.core;

/**
 * Runtime switches that the host app sets through its options; package queries are allowed only
 * when the app enabled the installed-apps collection.
 */
public class RuntimeEnvironment {

    private static final RuntimeEnvironment INSTANCE = new RuntimeEnvironment();

    private volatile boolean installedAppsCollectionEnabled;

    private RuntimeEnvironment() {
    }

    public static RuntimeEnvironment getInstance() {
        return INSTANCE;
    }

    public static RuntimeEnvironment current() {
        return getInstance();
    }

    public void setInstalledAppsCollectionEnabled(boolean enabled) {
        installedAppsCollectionEnabled = enabled;
    }

    public boolean canQueryPackages() {
        return installedAppsCollectionEnabled;
    }
}
