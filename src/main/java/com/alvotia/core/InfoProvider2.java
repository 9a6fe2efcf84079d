/*
 * Supplies a token, an id and a DeviceSnapshot to its callers.
 */
package com.alvotia.core;

public interface InfoProvider2 {
    String getToken();
    String getId();
    DeviceSnapshot getConfig();
}
