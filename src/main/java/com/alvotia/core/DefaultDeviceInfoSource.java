/*
 * Each refresh() call builds a fresh map of seven string values, the build fields plus the app's
 * package name, and dispatches it under one fixed key, so consumers get a full snapshot each time.
 */
package com.alvotia.core;

import android.content.Context;
import android.os.Build;

import java.util.HashMap;
import java.util.Map;

// Publishes the device's build details on the event bus.
public class DefaultDeviceInfoSource implements Refreshable {
    private static final String KEY = "device_info";
    private final Context context;
    private final TaskDispatcher dispatcher;

    public DefaultDeviceInfoSource(Context context, TaskDispatcher dispatcher) {
        this.context = context;
        this.dispatcher = dispatcher;
    }

    @Override
    public void refresh() {
        Map<String, String> values = new HashMap<>();
        values.put("manufacturer", Build.MANUFACTURER);
        values.put("model", Build.MODEL);
        values.put("device", Build.DEVICE);
        values.put("brand", Build.BRAND);
        values.put("os_version", Build.VERSION.RELEASE);
        // The SDK level is stored as a decimal string because the map holds only strings.
        values.put("sdk_int", String.valueOf(Build.VERSION.SDK_INT));
        values.put("package_name", context.getPackageName());
        dispatcher.dispatchEvent(new StringMapEntry(KEY, values));
    }
}
