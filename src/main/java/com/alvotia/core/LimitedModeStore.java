/*
 * Stores one limited-mode boolean in a PreferenceStore entry named by ConfigRegistry; it reads
 * false when never set.
 */
package com.alvotia.core;

import android.content.Context;

public class LimitedModeStore {
    private static final String LIMITED_MODE_KEY = "limited_mode";
    private static final String logTag = LogTags.formatTag(LimitedModeStore.class);

    private final ErrorReporter logger;

    public LimitedModeStore(Context context) {
        ContextHolder.init(context);
        logger = Clock2.getSimInfo();
    }

    private PreferenceStore.PrefsEntry sharedPrefs() {
        // On IllegalArgumentException, the error is reported as non-fatal and the same lookup runs
        // once more; a second failure reaches the caller.
        try {
            return PreferenceStore.getInstance(ContextHolder.getContext()).getEntry(ConfigRegistry.LimitedModeNames.limitedModeManagerClassName());
        } catch (IllegalArgumentException e) {
            logger.reportError(logTag, e, SdkFacade.ERROR_SOURCE, false);
            return PreferenceStore.getInstance(ContextHolder.getContext()).getEntry(ConfigRegistry.LimitedModeNames.limitedModeManagerClassName());
        }
    }

    public void setLimitedMode(boolean value) {
        final PreferenceStore.PrefsEntry editor = sharedPrefs();
        editor.putBoolean(LIMITED_MODE_KEY, value).commit();
    }

    public boolean isLimitedMode() {
        final PreferenceStore.PrefsEntry editor = sharedPrefs();
        // Defaults to false when the key has never been written.
        return editor.getBoolean(LIMITED_MODE_KEY, false);
    }
}
