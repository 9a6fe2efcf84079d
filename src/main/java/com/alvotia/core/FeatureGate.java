package com.alvotia.core;

import android.content.Context;

/**
 * Persisted on/off switch of the SDK: disable() turns it off and only Alvotia.init() turns it on
 * again, also across process restarts, so the components Android starts stay idle meanwhile.
 */
public final class FeatureGate {

    private static final String PREFS_NAME = "com.alvotia.core.FeatureGate";
    private static final String ENABLED_KEY = "sdk_enabled";

    private static volatile Boolean enabled;

    private FeatureGate() {
    }

    public static boolean isEnabled() {
        Boolean current = enabled;
        if (current == null) {
            Context context = ContextHolder.getContext();
            current = context == null || getPrefs(context).getBoolean(ENABLED_KEY, true);
            enabled = current;
        }
        return current;
    }

    public static void setEnabled(boolean value) {
        enabled = value;
        Context context = ContextHolder.getContext();
        if (context != null) {
            getPrefs(context).putBoolean(ENABLED_KEY, value).commit();
        }
    }

    private static PreferenceStore.PrefsEntry getPrefs(Context context) {
        return PreferenceStore.getInstance(context).getEntry(PREFS_NAME);
    }
}
