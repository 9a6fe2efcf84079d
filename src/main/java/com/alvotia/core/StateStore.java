/*
 * Persists device state in one named preferences entry: the current and last sent CollectedState
 * as JSON strings, plus three timestamps. On write, state goes to JSON through DeviceSignals; on
 * read, it comes back through DeviceSignals.toBuilder. Any entry that fails to serialise or parse
 * is removed. Each accessor fetches the entry through editor(), which needs the context stored by
 * the constructor.
 */
package com.alvotia.core;

import android.content.Context;

import org.json.JSONObject;

public class StateStore {
    public static final String DB_NAME = "com.alvotia.core.devicestate.DeviceStateDb";

    private static final String CURRENT_DEVICE_STATE_EVENT = "current_device_state_event";
    private static final String LAST_SENT_DEVICE_STATE_EVENT = "last_sent_device_state_event";
    private static final String LAST_SENT_DEVICE_STATE_EVENT_TIMESTAMP = "last_sent_device_state_event_timestamp";
    private static final String LAST_LEGACY_REGISTRATION_TRIGGER_REASON_SENT_TIMESTAMP = "last_legacy_registration_trigger_reason_sent_timestamp";
    private static final String LAST_APP_OPEN_TIMESTAMP = "last_app_open_timestamp";

    private static final String TAG = LogTags.formatTag(StateStore.class);

    private final ErrorReporter errorReporter;

    /**
     * ContextHolder must be initialised here because every editor() call reads the context back
     * from it.
     */
    public StateStore(Context context, ErrorReporter errorReporter) {
        ContextHolder.init(context);
        this.errorReporter = errorReporter;
    }

    /**
     * A null event is ignored, leaving the stored value as it was; a serialisation failure removes
     * the stored value instead.
     */
    public void setState(CollectedState event) {
        if (event != null) {
            try {
                JSONObject json = new DeviceSignals(event).toJson();
                editor().putString(CURRENT_DEVICE_STATE_EVENT, json.toString()).commit();
            } catch (AlvotiaException2 e) {
                editor().remove3(CURRENT_DEVICE_STATE_EVENT).commit();
            }
        }
    }

    public void setPreviousState(CollectedState event) {
        if (event != null) {
            try {
                JSONObject json = new DeviceSignals(event).toJson();
                editor().putString(LAST_SENT_DEVICE_STATE_EVENT, json.toString()).commit();
            } catch (AlvotiaException2 e) {
                editor().remove3(LAST_SENT_DEVICE_STATE_EVENT).commit();
            }
        }
    }

    /**
     * Returns null when nothing is stored. Any failure while parsing or converting is caught as
     * Throwable and removes the entry, so later calls also return null.
     */
    public CollectedState getState() {
        CollectedState trackedEvent = null;

        try {
            // The string is read twice, each time through a fresh editor() lookup.
            if (editor().getString(CURRENT_DEVICE_STATE_EVENT) != null) {
                JSONObject currentTrackedEventJson = new JSONObject(editor().getString(CURRENT_DEVICE_STATE_EVENT));
                trackedEvent = new DeviceSignals(currentTrackedEventJson).toBuilder();
            }
        } catch (Throwable t) {
            // A stored event that cannot be read back is discarded.
            editor().remove3(CURRENT_DEVICE_STATE_EVENT).commit();
        }

        return trackedEvent;
    }

    /**
     * Mirrors getState for the last sent event, with the same cleanup on failure.
     */
    public CollectedState getPreviousState() {
        CollectedState trackedEvent = null;

        try {
            if (editor().getString(LAST_SENT_DEVICE_STATE_EVENT) != null) {
                JSONObject lastSentTrackedEventJson = new JSONObject(editor().getString(LAST_SENT_DEVICE_STATE_EVENT));
                trackedEvent = new DeviceSignals(lastSentTrackedEventJson).toBuilder();
            }
        } catch (Throwable t) {
            // A stored event that cannot be read back is discarded.
            editor().remove3(LAST_SENT_DEVICE_STATE_EVENT).commit();
        }

        return trackedEvent;
    }

    /**
     * Stores the value under the last-sent timestamp key and commits at once.
     */
    public void setExpiryTime(long lastSentTimestamp) {
        editor().putLong(LAST_SENT_DEVICE_STATE_EVENT_TIMESTAMP, lastSentTimestamp).commit();
    }

    public long getExpiryTime() {
        return editor().getLong(LAST_SENT_DEVICE_STATE_EVENT_TIMESTAMP);
    }

    /**
     * Stored under the legacy registration trigger timestamp key.
     */
    public void setUploadTime(long lastSentTimestamp) {
        editor().putLong(LAST_LEGACY_REGISTRATION_TRIGGER_REASON_SENT_TIMESTAMP, lastSentTimestamp).commit();
    }

    public long getUploadTime() {
        return editor().getLong(LAST_LEGACY_REGISTRATION_TRIGGER_REASON_SENT_TIMESTAMP);
    }

    /**
     * Stored under the app-open timestamp key.
     */
    public void setRefreshTime(long lastAppOpenTimestamp) {
        editor().putLong(LAST_APP_OPEN_TIMESTAMP, lastAppOpenTimestamp).commit();
    }

    public long getRefreshTime() {
        return editor().getLong(LAST_APP_OPEN_TIMESTAMP);
    }

    /**
     * On IllegalArgumentException it reports the error and retries the same lookup once; a second
     * failure propagates to the caller.
     */
    private PreferenceStore.PrefsEntry editor() {
        PreferenceStore.PrefsEntry result;
        try {
            result = PreferenceStore.getInstance(ContextHolder.getContext()).getEntry(DB_NAME);
        } catch (IllegalArgumentException e) {
            errorReporter.reportError(TAG, e, SdkFacade.ERROR_SOURCE, false);
            result = PreferenceStore.getInstance(ContextHolder.getContext()).getEntry(DB_NAME);
        }
        return result;
    }
}
