/*
 * Supplies a ConfigValue each time provide is called.
 */
package com.alvotia.core;

public interface ConfigProvider2 {
    ConfigValue provide();
}
