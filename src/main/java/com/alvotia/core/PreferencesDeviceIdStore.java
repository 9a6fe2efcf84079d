package com.alvotia.core;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

// Checked before each request: fails when the device has no network.
public class PreferencesDeviceIdStore implements ThrowingTask2 {
    private final Context context;

    public PreferencesDeviceIdStore(Context context, SettingsReader settings) {
        this.context = context;
    }

    @Override
    public void run() throws NetworkUnavailableException {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo networkInfo = manager != null ? manager.getActiveNetworkInfo() : null;
        if (networkInfo == null || !networkInfo.isConnected()) {
            throw new NetworkUnavailableException();
        }
    }
}
