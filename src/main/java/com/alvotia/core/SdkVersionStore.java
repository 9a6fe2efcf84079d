/*
 * Writes the SDK version code to a private SharedPreferences file under one key.
 */
package com.alvotia.core;

import android.content.Context;
import android.content.SharedPreferences;

public class SdkVersionStore {
    private static final String PREFS_NAME = "com.alvotia.core.SdkVersionStore";
    private static final String KEY_SDK_VERSION = "sdk_version";

    private SdkVersionStore() {
    }

    public static void saveSdkVersion(Context context, int versionCode) {
        SharedPreferences preferences = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
        // apply saves the value in memory at once and writes it to disk later, so this call does
        // not wait for the write.
        preferences.edit().putInt(KEY_SDK_VERSION, versionCode).apply();
    }
}
