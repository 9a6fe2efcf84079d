/*
 * Keeps a single migration index as an int under a fixed key in the named preference entry from
 * PreferenceStore. That entry is reached through ContextHolder, which the constructor initializes
 * first.
 */
package com.alvotia.core;

import android.content.Context;

public class MigrationVersionStore implements VersionStore {
    private static final String MIGRATION_VERSION_KEY = "last_migration_version";
    private String prefsName;

    public MigrationVersionStore(Context context, String prefName) {
        ContextHolder.init(context);
        this.prefsName = prefName;
    }

    /**
     * On IllegalArgumentException the same lookup is tried once more; a second failure propagates
     * to the caller.
     */
    private PreferenceStore.PrefsEntry getPrefs() {
        try {
            return PreferenceStore.getInstance(ContextHolder.getContext()).getEntry(this.prefsName);
        } catch (IllegalArgumentException e) {
            return PreferenceStore.getInstance(ContextHolder.getContext()).getEntry(this.prefsName);
        }
    }

    /**
     * Returns 0 when no entry exists or the key was never written.
     */
    @Override
    public int getIndex() {
        PreferenceStore.PrefsEntry entry = this.getPrefs();
        int version = 0;
        if (entry != null) {
            version = entry.getInt(MIGRATION_VERSION_KEY, 0);
        }
        return version;
    }

    /**
     * Does nothing when no entry is available; otherwise the value is committed at once.
     */
    @Override
    public void setIndex(int value) {
        PreferenceStore.PrefsEntry entry = this.getPrefs();
        if (entry != null) {
            entry.putInt(MIGRATION_VERSION_KEY, value).commit();
        }
    }
}
