/*
 * Every read and write opens the user-session preference entry through prefs(). Writes go through
 * commit, so each one is stored before the method returns. Sessions are turned into JSON with
 * UserSessionAdapter, and heartbeat and foreground sessions each have their own key.
 */
package com.alvotia.core;

import android.content.Context;

/**
 * Keeps the user session state across process restarts: whether the app was ever active, and the
 * last heartbeat and foreground sessions, stored as JSON.
 */
public class SessionStorage {

    private static final String TAG = LogTags.formatTag(SessionStorage.class);

    private static final String ACTIVE_KEY = "active";
    private static final String HEARTBEAT_KEY = "heartbeat_session";
    private static final String FOREGROUND_KEY = "foreground_session";

    private final Context context;

    public SessionStorage(Context context) {
        // Only the application context is kept, so holding this object does not keep a
        // shorter-lived context alive.
        this.context = context.getApplicationContext();
    }

    /**
     * The entry is looked up again on every call rather than cached in a field.
     */
    private PreferenceStore.PrefsEntry prefs() {
        return PreferenceStore.getInstance(context).getEntry(ConfigRegistry.UserSessionNames.userSessionDbClassName());
    }

    public boolean isActive() {
        return prefs().getBoolean(ACTIVE_KEY, false);
    }

    public void setActive(boolean active) {
        // Stays false until the first setActive call, because reads default to false.
        prefs().putBoolean(ACTIVE_KEY, active).commit();
    }

    public void storeHeartbeat(StampedKey session) {
        store(HEARTBEAT_KEY, session);
    }

    public void storeForeground(StampedKey session) {
        store(FOREGROUND_KEY, session);
    }

    public StampedKey loadHeartbeat() {
        return load(HEARTBEAT_KEY);
    }

    public StampedKey loadForeground() {
        return load(FOREGROUND_KEY);
    }

    public void clearHeartbeat() {
        prefs().remove(HEARTBEAT_KEY).commit();
    }

    public void clearForeground() {
        prefs().remove(FOREGROUND_KEY).commit();
    }

    /**
     * If the session cannot be turned into JSON, the error is logged and the previously stored
     * value under this key is left as it was.
     */
    private void store(String key, StampedKey session) {
        try {
            prefs().putString(key, UserSessionAdapter.toJsonString(session)).commit();
        } catch (AlvotiaException2 e) {
            LogTags.logErrorWithCause(TAG, "Could not store the session", e);
        }
    }

    // A stored value that no longer parses is dropped.
    private StampedKey load(String key) {
        String json = prefs().getString(key);
        if (json == null) {
            return null;
        }
        try {
            return UserSessionAdapter.fromJsonString(json);
        } catch (AlvotiaException2 e) {
            prefs().remove(key).commit();
            return null;
        }
    }
}
