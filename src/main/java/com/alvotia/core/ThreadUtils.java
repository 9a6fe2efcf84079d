/*
 * The constructor reads the saved report once, so ContextHolder must hold a context before
 * construction. After that, reads come from a volatile field. submit updates the field first and
 * then queues a preferences write with apply, so the write finishes in the background while
 * getOutcome already returns the new report.
 */
package com.alvotia.core;

import android.content.Context;
import android.content.SharedPreferences;

import org.json.JSONException;
import org.json.JSONObject;

// Keeps the last remote configuration report, in memory and in the preferences.
public class ThreadUtils implements ReportProvider {
    private static final String TAG = LogTags.formatTag(ThreadUtils.class);
    private static final String PREFS_NAME = "alvotia_remote_config";
    private static final String KEY_TIMESTAMP = "timestamp";
    private static final String KEY_ELAPSED = "elapsed";
    private static final String KEY_PAYLOAD = "payload";

    /**
     * Volatile so a report submitted on one thread is seen by getOutcome on another.
     */
    private volatile TimedReport outcome;

    public ThreadUtils() {
        outcome = load();
    }

    private SharedPreferences getPrefs() {
        return ContextHolder.getContext().getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
    }

    private TimedReport load() {
        SharedPreferences prefs = getPrefs();
        String payload = prefs.getString(KEY_PAYLOAD, null);
        if (payload == null) {
            // With nothing saved, getOutcome returns null until the first submit.
            return null;
        }
        try {
            // Missing time values default to 0.
            return new TimedReport(prefs.getLong(KEY_TIMESTAMP, 0L), prefs.getLong(KEY_ELAPSED, 0L), new JSONObject(payload));
        } catch (JSONException e) {
            // An unparseable payload wipes the whole preferences file, so the next start also
            // begins with no report.
            prefs.edit().clear().apply();
            return null;
        }
    }

    @Override
    public void submit(TimedReport report) {
        outcome = report;
        getPrefs().edit().putLong(KEY_TIMESTAMP, report.getTimestamp()).putLong(KEY_ELAPSED, report.getElapsed())
                .putString(KEY_PAYLOAD, report.getPayload().toString()).apply();
    }

    @Override
    public TimedReport getOutcome() {
        return outcome;
    }

    /**
     * Same value as getOutcome.
     */
    public TimedReport getPerformer() {
        return getOutcome();
    }
}
