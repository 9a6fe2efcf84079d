package com.alvotia.core;

/**
 * Hands out the installation id: created once and kept in the preferences, it lives as long as
 * the app stays installed.
 */
public class InstallationIdStore {

    private static final InstallationIdStore INSTANCE = new InstallationIdStore();

    private InstallationIdStore() {
    }

    public static InstallationIdStore getInstance() {
        return INSTANCE;
    }

    public String getInstallationId() {
        return DeviceInfo3.getOrCreateInstallId(ContextHolder.getContext());
    }
}
