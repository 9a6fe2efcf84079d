/*
 * Keeps job scheduler state in one preferences entry: two maps of job key to TimestampedKey stored
 * as JSON strings, the next job timestamp, and the last elapsed-realtime reading used to spot
 * reboots. Maps go through ProfileMap in both directions. A stored map that cannot be parsed, or a
 * map that cannot be encoded, is removed, so the next read returns an empty map. The constructor
 * puts the context into ContextHolder, which getPrefs reads on each access.
 */
package com.alvotia.core;

import android.content.Context;
import android.os.SystemClock;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class JobStateStore {

    private static final String TAG = LogTags.formatTag(JobStateStore.class);

    public static final String JOBS_MAP_KEY = "jobs_map";
    public static final String AGELESS_JOBS_KEY = "ageless_jobs";
    public static final String NEXT_JOB_TS_KEY = "next_job_ts";
    public static final String LAST_ELAPSED_TIME_KEY = "last_elapsed_time";

    public JobStateStore(Context context) {
        ContextHolder.init(context);
    }

    public Map<String, TimestampedKey> getJobs() {
        return readJobs(JOBS_MAP_KEY);
    }

    public void saveJobs(Map<String, TimestampedKey> jobs) {
        writeJobs(JOBS_MAP_KEY, jobs);
    }

    public Map<String, TimestampedKey> getAgelessJobs() {
        return readJobs(AGELESS_JOBS_KEY);
    }

    public void saveAgelessJobs(Map<String, TimestampedKey> jobs) {
        writeJobs(AGELESS_JOBS_KEY, jobs);
    }

    public long getNextJobTs() {
        // Gives 0 when no timestamp has been saved.
        return getPrefs().getLong(NEXT_JOB_TS_KEY, 0L);
    }

    public void saveNextJobTs(long nextJobTs) {
        getPrefs().putLong(NEXT_JOB_TS_KEY, nextJobTs).commit();
    }

    // Elapsed realtime restarts at boot, so a value below the stored one means the device rebooted.
    public boolean detectReboot() {
        // The first call ever compares against the default 0 and so returns false. Because the
        // reading is stored on every call, each call compares with the previous one: a stored
        // 500000 and a new reading of 12000 give true.
        long now = SystemClock.elapsedRealtime();
        boolean rebooted = now < getPrefs().getLong(LAST_ELAPSED_TIME_KEY, 0L);
        getPrefs().putLong(LAST_ELAPSED_TIME_KEY, now).commit();
        return rebooted;
    }

    public void clear() {
        getPrefs().clear();
    }

    private Map<String, TimestampedKey> readJobs(String key) {
        PreferenceStore.PrefsEntry prefs = getPrefs();
        try {
            String jobMap = prefs.getString(key);
            if (jobMap != null) {
                return new ProfileMap(new JSONObject(jobMap)).toMap();
            }
            return new HashMap<>();
        } catch (JSONException | AlvotiaException2 e) {
            prefs.remove(key).commit();
            return new HashMap<>();
        }
    }

    private void writeJobs(String key, Map<String, TimestampedKey> jobs) {
        PreferenceStore.PrefsEntry prefs = getPrefs();
        try {
            JSONObject jobJson = new ProfileMap(jobs).toJson();
            prefs.putString(key, jobJson.toString()).commit();
        } catch (AlvotiaException2 e) {
            // When encoding fails, the old stored map is removed rather than kept, so a later read
            // gives an empty map.
            prefs.remove(key).commit();
        }
    }

    /**
     * If the lookup throws IllegalArgumentException, the same lookup runs once more; a second
     * failure reaches the caller.
     */
    private PreferenceStore.PrefsEntry getPrefs() {
        try {
            return PreferenceStore.getInstance(ContextHolder.getContext())
                .getEntry(ConfigRegistry.JobSchedulerNames.jobSchedulerHelperClassName());
        } catch (IllegalArgumentException e) {
            return PreferenceStore.getInstance(ContextHolder.getContext())
                .getEntry(ConfigRegistry.JobSchedulerNames.jobSchedulerHelperClassName());
        }
    }
}
