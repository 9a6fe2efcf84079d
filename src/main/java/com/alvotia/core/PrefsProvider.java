package com.alvotia.core;

public interface PrefsProvider {
    TimedValue readSnapshot(boolean enabled);

    Long readDeviceId();

    Long defaultTimeout();

    String getDeviceId();

    String getInstallId();
}
