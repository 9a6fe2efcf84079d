/*
 * Supplies running processes as DeviceEvent items, plus ActivityManager memory information.
 */
package com.alvotia.core;

import android.app.ActivityManager;

import java.util.List;

public interface SystemStateProvider {

    List<DeviceEvent> getRunningProcesses();

    ActivityManager.MemoryInfo getMemoryInfo();
}
