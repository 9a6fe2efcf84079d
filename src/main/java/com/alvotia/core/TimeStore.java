/*
 * Saves and restores a triplet of elapsed time, system time in milliseconds and server time in one
 * preferences entry. A read failure wipes the entry and yields the zero triplet.
 */
package com.alvotia.core;

import android.content.Context;

public class TimeStore {

    public static final String SYSTEM_TIME_MILLIS = "system_time_millis";
    private static final String SERVER_TIME_FIELD = "server_time_field";
    private static final String SYSTEM_ELAPSED_TIME = "system_elapsed_time";

    public TimeStore(Context context) {
        ContextHolder.init(context);
    }

    public LongTriplet load() {
        try {
            // Each field defaults to 0 when absent, so a store that was never saved loads as all
            // zeros.
            long elapsed = editor().getLong(SYSTEM_ELAPSED_TIME, 0L);
            long systemTime = editor().getLong(SYSTEM_TIME_MILLIS, 0L);
            long server_time = editor().getLong(SERVER_TIME_FIELD, 0L);
            return new LongTriplet(elapsed, systemTime, server_time);
        } catch (IllegalArgumentException e) {
            editor().clear2();
            return LongTriplet.zero();
        }
    }

    /**
     * All three values are written in one chained edit with a single commit.
     */
    public void save(LongTriplet time) {
        editor().putLong(SYSTEM_ELAPSED_TIME, time.getFirst())
                .putLong(SYSTEM_TIME_MILLIS, time.getSecond()).
                putLong(SERVER_TIME_FIELD, time.getThird()).commit();
    }

    /**
     * Retries the lookup once on IllegalArgumentException; a second failure propagates, and
     * nothing is reported.
     */
    private PreferenceStore.PrefsEntry editor() {
        try {
            return PreferenceStore.getInstance(ContextHolder.getContext()).getEntry(ConfigRegistry.TimeProviderNames.timeProviderClassName());
        } catch (IllegalArgumentException e) {
            return PreferenceStore.getInstance(ContextHolder.getContext()).getEntry(ConfigRegistry.TimeProviderNames.timeProviderClassName());
        }
    }

}
