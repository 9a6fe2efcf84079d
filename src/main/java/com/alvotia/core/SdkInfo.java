/*
 * Process-wide holder, created lazily through getInstance, for the app id and for access to the
 * installation id. The installation id is read from InstallationIdStore on each call and not
 * cached here.
 */
package com.alvotia.core;

import java.util.concurrent.atomic.AtomicReference;

public class SdkInfo {

    /**
     * Holds SdkVersion.VERSION_NAME.
     */
    public static final String configKey = SdkVersion.VERSION_NAME;

    private static final AtomicReference<SdkInfo> INSTANCE = new AtomicReference<>();

    private final AtomicReference<String> appId = new AtomicReference<>();

    private SdkInfo() {
    }

    /**
     * Lock-free lazy creation: if two threads race, compareAndSet keeps only the first instance,
     * and both then read that one back, so every caller gets the same object.
     */
    public static SdkInfo getInstance() {
        SdkInfo sdkInfo = INSTANCE.get();
        if (sdkInfo == null) {
            INSTANCE.compareAndSet(null, new SdkInfo());
            sdkInfo = INSTANCE.get();
        }
        return sdkInfo;
    }

    public void setAppId(String appId) {
        this.appId.set(appId);
    }

    // The installation id handed to init callbacks; null until one is stored.
    public String getInfo() {
        return InstallationIdStore.getInstance().getInstallationId();
    }
}
