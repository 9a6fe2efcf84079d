/*
 * Supplies a screen size string and a collected device-info key.
 */
package com.alvotia.core;

public interface DeviceInfoProvider {

    String getScreenSize();

    TripleKey collectDeviceInfo();
}
