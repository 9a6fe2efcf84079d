/*
 * Keeps per-suffix bookkeeping for a periodic update: the last update timestamp, whether that
 * update failed, a retry count and a serialized settings object. All of it lives in a
 * PreferenceStore entry named by the periodic request registry prefix plus storeSuffix. Every
 * accessor reopens the entry through openPrefs, and each write commits immediately. A read that
 * throws IllegalArgumentException deletes that key and returns the default, so a bad stored value
 * is cleared instead of failing on every read.
 */
package com.alvotia.core;

import android.content.Context;

import org.json.JSONException;
import org.json.JSONObject;

public class UpdateStateStore {
    private static final String TAG = LogTags.formatTag(UpdateStateStore.class);

    private static final String KEY_LAST_UPDATE_TS = "last_update_ts";
    private static final String KEY_LAST_UPDATE_FAILED = "last_update_failed";
    private static final String KEY_RETRIES = "retries";
    private static final String KEY_SETTINGS = "settings";

    /**
     * This field is public and mutable. openPrefs builds the entry name on every call, so changing
     * it redirects all later reads and writes to another entry.
     */
    public String storeSuffix;

    public UpdateStateStore(Context context, String storeSuffix) {
        // Storing the context here lets openPrefs fetch it later without one being passed in.
        ContextHolder.init(context);
        this.storeSuffix = storeSuffix;
    }

    private PreferenceStore.PrefsEntry openPrefs() {
        try {
            return PreferenceStore.getInstance(ContextHolder.getContext()).getEntry(ConfigRegistry.PeriodicRequestNames.periodicRequestRegistryPrefix() + storeSuffix);
        } catch (IllegalArgumentException ex){
            return PreferenceStore.getInstance(ContextHolder.getContext()).getEntry(ConfigRegistry.PeriodicRequestNames.periodicRequestRegistryPrefix() + storeSuffix);
        }
    }

    public long getLastUpdateTs() {
        try {
            return openPrefs().getLong(KEY_LAST_UPDATE_TS, 0L);
        } catch (IllegalArgumentException ex) {
            openPrefs().remove3(KEY_LAST_UPDATE_TS).commit();
            return 0;
        }
    }

    public void setLastUpdateTs(long lastUpdateTs) {
        openPrefs().putLong(KEY_LAST_UPDATE_TS, lastUpdateTs).commit();
    }

    /**
     * Returns null both when no settings are stored and when the stored JSON cannot be parsed or
     * converted. In the failure case the key is also removed, so the next call returns null
     * without parsing again.
     */
    public SessionRecord2 loadSettings() {
        PreferenceStore.PrefsEntry prefsEntry =
                openPrefs();

        if (prefsEntry.contains(KEY_SETTINGS)) {
            try {
                return new ScanRecord(
                        new JSONObject(prefsEntry.getString(KEY_SETTINGS))).toModel();
            } catch (JSONException | AlvotiaException2 | IllegalArgumentException e) {
                prefsEntry.remove3(KEY_SETTINGS).commit();
                return null;
            }
        }

        return null;
    }

    public boolean isLastUpdateFailed() {
        try {
            return openPrefs().getBoolean(KEY_LAST_UPDATE_FAILED, false);
        } catch (IllegalArgumentException ex) {
            openPrefs().remove3(KEY_LAST_UPDATE_FAILED).commit();
            return false;
        }
    }

    public int getRetries() {
        try {
            return openPrefs().getInt(KEY_RETRIES, 0);
        } catch (IllegalArgumentException ex) {
            openPrefs().remove3(KEY_RETRIES).commit();
            return 0;
        }
    }

    public void setRetries(int retries) {
        openPrefs().putInt(KEY_RETRIES, retries).commit();
    }

    /**
     * After removal, getRetries falls back to its default of 0.
     */
    public void clearRetries() {
        openPrefs().remove3(KEY_RETRIES).commit();
    }

    public void setLastUpdateFailed(boolean lastUpdateFailed) {
        openPrefs().putBoolean(KEY_LAST_UPDATE_FAILED, lastUpdateFailed).commit();
    }

    /**
     * If serialization fails, the stored settings are removed rather than left stale, so a later
     * loadSettings returns null.
     */
    public void saveSettings(SessionRecord2 settings) {
        ScanRecord record = new ScanRecord(settings);

        PreferenceStore.PrefsEntry prefsEntry =
                openPrefs();

        try {
            prefsEntry.putString(KEY_SETTINGS, record.toJson().toString()).commit();
        } catch (AlvotiaException2 | IllegalArgumentException e) {
            prefsEntry.remove3(KEY_SETTINGS).commit();
        }
    }
}
