package com.alvotia.core;

import android.content.Context;

public class ReportStateStore {

    private static final String STANDBY_BUCKET_KEY = "last_android_standby_bucket";
    private static final String QUERY_END_TIME_KEY = "last_query_end_time";
    private static final String REPORTED_DAY_KEY = "last_reported_day";

    public ReportStateStore(Context context) {
        ContextHolder.init(context);
    }

    public Integer getStandbyBucket() {
        return openPrefs().contains(STANDBY_BUCKET_KEY) ? openPrefs().getInt(STANDBY_BUCKET_KEY) : null;
    }

    public long getLastQueryEndTime() {
        return openPrefs().getLong(QUERY_END_TIME_KEY, 0);
    }

    public String getLastReportedDay() {
        return openPrefs().getString(REPORTED_DAY_KEY);
    }

    public void setLastQueryEndTime(long queryEndTime) {
        openPrefs().putLong(QUERY_END_TIME_KEY, queryEndTime).commit();
    }

    public void setLastReportedDay(String currentDay) {
        openPrefs().putString(REPORTED_DAY_KEY, currentDay).commit();
    }

    public void setStandbyBucket(Integer lastStandbyBucketReported) {
        if (lastStandbyBucketReported != null) {
            openPrefs().putInt(STANDBY_BUCKET_KEY, lastStandbyBucketReported).commit();
        }
    }

    private PreferenceStore.PrefsEntry openPrefs() {
        try {
            return PreferenceStore
                .getInstance(ContextHolder.getContext())
                .getEntry(ConfigRegistry.StandbyBucketNames.standbyBucketRegistryClassName());
        } catch (IllegalArgumentException e) {
            // retry the same lookup once
            return PreferenceStore.getInstance(ContextHolder.getContext()).getEntry(ConfigRegistry.StandbyBucketNames.standbyBucketRegistryClassName());
        }
    }
}
