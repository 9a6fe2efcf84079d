/*
 * Answers SystemStateProvider queries with running processes and memory state read from the system
 * ActivityManager.
 */
package com.alvotia.core;

import android.app.ActivityManager;
import android.content.Context;

import java.util.ArrayList;
import java.util.List;

public class AndroidSystemStateProvider implements SystemStateProvider {
    private final ActivityManager activityManager;

    public AndroidSystemStateProvider(Context context) {
        this.activityManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
    }

    @Override
    public List<DeviceEvent> getRunningProcesses() {
        List<DeviceEvent> processes = new ArrayList<>();
        List<ActivityManager.RunningAppProcessInfo> running = activityManager.getRunningAppProcesses();
        // getRunningAppProcesses can return null; an empty list is returned in that case.
        if (running == null) {
            return processes;
        }
        for (ActivityManager.RunningAppProcessInfo info : running) {
            // Each process becomes a DeviceEvent whose name is the process name, whose priority is
            // its importance and whose bucket is its pid.
            processes.add(DeviceEvent.newBuilder().setName(info.processName)
                    .setPriority(info.importance).setBucket(info.pid).build());
        }
        return processes;
    }

    @Override
    public ActivityManager.MemoryInfo getMemoryInfo() {
        // getMemoryInfo fills the object it is given in place, so a fresh one is made on each
        // call.
        ActivityManager.MemoryInfo memoryInfo = new ActivityManager.MemoryInfo();
        activityManager.getMemoryInfo(memoryInfo);
        return memoryInfo;
    }
}
