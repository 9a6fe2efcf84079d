/*
 * Keeps an alarm map and a next-alarm timestamp in one preference entry, and clears them when the
 * device clock shows a restart. Every public read or write except clearAlarms first calls
 * syncElapsedClock. That method compares the current elapsed realtime with the value saved on the
 * last call, clears the entry if the clock went backwards, and then saves the current reading. The
 * alarm map is stored as a single JSON string built by ProfileMap2, and a stored value that fails
 * to parse or convert is removed and an empty map returned.
 */
package com.alvotia.core;

import android.content.Context;
import android.os.SystemClock;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class AlarmStore {

    private static final String TAG = LogTags.formatTag(AlarmStore.class);

    public static final String ALARM_MAP_KEY = "db_alarm_map";
    public static final String NEXT_ALARM_TS_KEY = "db_next_alarm_ts";
    public static final String LAST_ELAPSED_TIME_KEY = "db_last_elapsed_time";

    /**
     * ContextHolder.init must run here before any call to getPrefs, which takes its context from
     * ContextHolder.
     */
    public AlarmStore(Context context) {
        ContextHolder.init(context);
    }

    private long getLastElapsedTime() {
        PreferenceStore.PrefsEntry prefs = getPrefs();
        // Returns 0 when nothing has been saved yet, so the first check never counts as a reset,
        // since elapsed realtime is never negative.
        return prefs.getLong(LAST_ELAPSED_TIME_KEY, 0L);
    }

    private void syncElapsedClock() {
        if(isClockReset()) {
            // The clear runs before the save below, so the elapsed value written next is not wiped
            // by it.
            clearAlarms();
        }
        // Saved on every call, so the next comparison is against the latest reading; e.g. saved
        // 5000 ms, then a reading of 1200 ms after a reboot is lower and counts as a reset.
        saveLastElapsedTime(SystemClock.elapsedRealtime());
    }


    // Elapsed realtime restarts at boot, so a value below the stored one means the device rebooted.
    private boolean isClockReset() {
        return SystemClock.elapsedRealtime() < getLastElapsedTime();
    }

    public void setNextAlarmTime(long nextAlarmTime) {
        syncElapsedClock();
        getPrefs().putLong(NEXT_ALARM_TS_KEY, nextAlarmTime).commit();
    }

    public Map<String, TimedRecord> getAlarms() {
        syncElapsedClock();
        PreferenceStore.PrefsEntry prefsEntry = getPrefs();
        try {
            String alarmMap = prefsEntry.getString(ALARM_MAP_KEY);
            if (alarmMap != null) {
                return new ProfileMap2(new JSONObject(alarmMap)).toPublicMap();
            }
            return new HashMap<>();
        } catch (JSONException | AlvotiaException2 e) {
            prefsEntry.remove3(ALARM_MAP_KEY).commit();
            return new HashMap<>();
        }
    }

    public long getNextAlarmTime() {
        syncElapsedClock();
        return getPrefs().getLong(NEXT_ALARM_TS_KEY, 0L);
    }

    public void clearAlarms() {
        // Unlike the other public methods, this does not sync the elapsed clock first.
        getPrefs().clear2();
    }

    private PreferenceStore.PrefsEntry getPrefs() {
        try {
            return PreferenceStore.getInstance(ContextHolder.getContext())
                .getEntry(ConfigRegistry.AlarmNames.alarmHelperClassName());
        } catch (IllegalArgumentException e) {
            return PreferenceStore.getInstance(ContextHolder.getContext())
                .getEntry(ConfigRegistry.AlarmNames.alarmHelperClassName());
        }
    }

    public void saveAlarms(Map<String, TimedRecord> alarmMap) {
        syncElapsedClock();
        PreferenceStore.PrefsEntry prefs = getPrefs();
        try {
            JSONObject alarmJson = new ProfileMap2(alarmMap).toJson();
            prefs.putString(ALARM_MAP_KEY, alarmJson.toString()).commit();
        } catch (AlvotiaException2 e) {
            // If conversion fails, the previously stored map is removed rather than left in place,
            // so a later getAlarms returns an empty map.
            prefs.remove3(ALARM_MAP_KEY).commit();
        }
    }

    private void saveLastElapsedTime(long elapsedRealtime) {
        getPrefs().putLong(LAST_ELAPSED_TIME_KEY, elapsedRealtime).commit();
    }
}
