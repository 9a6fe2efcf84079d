package com.alvotia.core;

public interface SettingsProvider {
    DeviceInfoEvent2 getStatus();
    LongPair getSettings();
}
