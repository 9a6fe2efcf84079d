/*
 * Reads this app's standby bucket and its bucket-change history from UsageStatsManager, only on
 * API 28 and later. Below API 28, or when the service is unavailable, both methods return null
 * rather than a value or an empty list.
 */
package com.alvotia.core;

import android.annotation.TargetApi;
import android.app.usage.UsageEvents;
import android.app.usage.UsageStatsManager;
import android.content.Context;
import android.os.Build;

import java.util.ArrayList;
import java.util.List;

public class UsageStatsStandbyProvider implements StandbyBucketProvider {
    /**
     * Label attached to every event returned by queryEvents.
     */
    private static final String BUCKET_CHANGED = "standby_bucket_changed";
    private final Context context;

    public UsageStatsStandbyProvider(Context context) {
        this.context = context;
    }

    private UsageStatsManager getManager() {
        return (UsageStatsManager) context.getSystemService(Context.USAGE_STATS_SERVICE);
    }

    @Override
    @TargetApi(Build.VERSION_CODES.P)
    public Integer currentBucket() {
        // Version check needed because getAppStandbyBucket exists only from API 28, which
        // TargetApi alone does not enforce.
        if (!ValidationUtils.isSdkAtLeast28()) {
            return null;
        }
        UsageStatsManager manager = getManager();
        return manager != null ? manager.getAppStandbyBucket() : null;
    }

    @Override
    @TargetApi(Build.VERSION_CODES.P)
    public List<StandbyBucketEvent> queryEvents(long startTime, long endTime) {
        UsageStatsManager manager = getManager();
        if (!ValidationUtils.isSdkAtLeast28() || manager == null) {
            return null;
        }
        List<StandbyBucketEvent> events = new ArrayList<>();
        // Covers only this app's events, between two epoch-millisecond times.
        UsageEvents usageEvents = manager.queryEventsForSelf(startTime, endTime);
        // One Event object is reused; each getNextEvent call overwrites it.
        UsageEvents.Event event = new UsageEvents.Event();
        while (usageEvents != null && usageEvents.getNextEvent(event)) {
            // Other event types are skipped, so a range with no bucket changes returns an empty
            // list.
            if (event.getEventType() == UsageEvents.Event.STANDBY_BUCKET_CHANGED) {
                events.add(new StandbyBucketEvent(BUCKET_CHANGED, event.getTimeStamp(), event.getAppStandbyBucket()));
            }
        }
        return events;
    }
}
