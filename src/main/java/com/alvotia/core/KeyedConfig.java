/*
 * Pairs a string key with a ManagerConfig, both fixed at construction.
 */
package com.alvotia.core;

public class KeyedConfig implements Marker4 {
    private final String key;
    private final ManagerConfig config;

    public KeyedConfig(String key, ManagerConfig config) {
        this.key = key;
        this.config = config;
    }
}
