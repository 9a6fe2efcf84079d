package com.alvotia.core;

public interface SdkComponents3 extends Marker {
    AppInfoProvider getDeviceInfo();

    Controller getNetworkClient();

    ScoreProvider getSettings();

    ModuleSet getModules();
}
