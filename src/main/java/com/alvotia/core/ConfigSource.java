/*
 * Declares setup and start steps, plus getters for general, dispatch and device ManagerConfig
 * values.
 */
package com.alvotia.core;

public interface ConfigSource {
    void setUp();

    void start();

    ManagerConfig getConfig();

    ManagerConfig getDispatchConfig();

    ManagerConfig getDeviceConfig();
}
