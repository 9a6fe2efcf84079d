package com.alvotia.core;

public interface Provider {
    DeviceStorageInfo getStorageInfo();
}
