/*
 * Persists one three-state flag under a fixed key in the preference section PREFS_NAME. getEnabled
 * returns null while the key is unset, and clearDeviceState returns it to that state. Every call
 * reaches the section again through ContextHolder, which the constructor initialises.
 */
package com.alvotia.core;

import android.content.Context;

public class RequiredEventsStore implements Toggleable {
    public static final String PREFS_NAME = "com.alvotia.core.requirements.RequiredEventsDb";
    private static final String KEY_DEVICE_STATE_SENT = "device_state_event_sent_successfully";

    public RequiredEventsStore(Context context) {
        ContextHolder.init(context);
    }

    @SuppressWarnings("deprecation")
    public void clearDeviceState() {
        getSection().remove3(KEY_DEVICE_STATE_SENT).commit();
    }

    @Override
    @SuppressWarnings("deprecation")
    public void setEnabled(boolean stateSent) {
        getSection().putBoolean(KEY_DEVICE_STATE_SENT, stateSent).commit();
    }
    
    public PreferenceStore.PrefsEntry getSection() {
        PreferenceStore.PrefsEntry section;
        // On IllegalArgumentException the same lookup is tried once more; a second failure
        // propagates to the caller.
        try {
            section = PreferenceStore.getInstance(ContextHolder.getContext()).getEntry(PREFS_NAME);
        } catch (IllegalArgumentException e) {
            section = PreferenceStore.getInstance(ContextHolder.getContext()).getEntry(PREFS_NAME);
        }
        return section;
    }

    @Override
    @SuppressWarnings("deprecation")
    public Boolean getEnabled() {
        Boolean isDeviceStateSent = null;
        try {
            if (getSection().contains(KEY_DEVICE_STATE_SENT)) {
                isDeviceStateSent = Boolean.valueOf(getSection().getBoolean(KEY_DEVICE_STATE_SENT));
            }
        } catch (IllegalArgumentException e) {
            // If reading throws IllegalArgumentException the key is removed, so this call returns
            // null, and later calls do too until the flag is set again.
            getSection().remove3(KEY_DEVICE_STATE_SENT).commit();
        }
        return isDeviceStateSent;
    }
}
