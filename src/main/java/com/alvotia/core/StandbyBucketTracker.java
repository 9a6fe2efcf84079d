/*
 * Records changes in the app's standby bucket, one metric per calendar day, on SDK 28 and later.
 * schedule() posts a task that works out a window of whole days ending at the start of today. It
 * queries usage events in that window, keeps the bucket changes in timestamp order and dispatches
 * a ThresholdRule per day. The last bucket, last reported day and query end time are then saved in
 * ReportStateStore for the next run. Separately, register() subscribes an observer that answers
 * each BucketQueryEvent with the current bucket, and unregister() removes it.
 */
package com.alvotia.core;

import android.content.Context;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.List;
import java.util.Locale;
import java.util.TreeMap;

public class StandbyBucketTracker implements ScheduledComponent {
    /**
     * Serves both as the subscription name and as the name of the posted task.
     */
    private static final String NAME = "dR";
    public static final int DEFAULT_WINDOW_DAYS = 3;
    /**
     * Stored days are parsed back with this pattern. If it changes, saved days stop parsing, and
     * the window then falls back to the default three days.
     */
    public static final DateFormat DATE_FORMAT = new SimpleDateFormat("yyyy-MM-dd", Locale.ENGLISH);
    private static final String TAG = LogTags.formatTag(StandbyBucketTracker.class);

    /**
     * The bucket after the last processed event, set by saveBucketChanges and then persisted by
     * recordBucketChanges.
     */
    private Integer lastBucket;
    private final StandbyBucketProvider usageSource;
    private final TimestampTracker clock;
    private final TaskDispatcher eventBus;
    public ReportStateStore prefs;
    public EventSubscription<BucketQueryEvent> bucketObserver;

    public static class Builder {
        private StandbyBucketProvider usageSource;
        private TimestampTracker clock;
        private final Context context;
        private final TaskDispatcher eventBus;

        public Builder(Context context, TaskDispatcher eventBus) {
            this.context = context;
            this.eventBus = eventBus;
        }

        public static StandbyBucketProvider getUsageSource(Builder builder) {
            return builder.usageSource;
        }

        public static Context getContext(Builder builder) {
            return builder.context;
        }

        public static TimestampTracker getClock(Builder builder) {
            return builder.clock;
        }

        public static TaskDispatcher getEventBus(Builder builder) {
            return builder.eventBus;
        }

        public StandbyBucketTracker.Builder setClock(TimestampTracker clock) {
            this.clock = clock;
            return this;
        }

        public StandbyBucketTracker.Builder setUsageSource(StandbyBucketProvider usageSource) {
            this.usageSource = usageSource;
            return this;
        }

        public StandbyBucketTracker build() {
            return new StandbyBucketTracker(this);
        }
    }

    public StandbyBucketTracker(StandbyBucketTracker.Builder builder) {
        // ContextHolder is initialized before the ReportStateStore that is built from it. The
        // observer is created here but receives events only after register().
        ContextHolder.init(StandbyBucketTracker.Builder.getContext(builder));

        this.usageSource = StandbyBucketTracker.Builder.getUsageSource(builder);
        this.clock = StandbyBucketTracker.Builder.getClock(builder);
        this.eventBus = StandbyBucketTracker.Builder.getEventBus(builder);
        this.prefs = new ReportStateStore(ContextHolder.getContext());

        this.bucketObserver = new EventSubscription<>(SdkFacade.core, NAME, new EventListener<BucketQueryEvent>() {
            @Override
            public void onEvent(BucketQueryEvent event) {
                reportCurrentBucket();
            }
        });

    }

    private void recordBucketChanges() {
        // Does nothing below SDK 28. When startDay is not before endDay, as on the first run or
        // once yesterday is already reported, nothing is queried. A null query result skips
        // saveState, so the next run retries the same window.
        if (this.isAvailable()) {
            final Calendar endDay = CalendarUtils.startOfDay(this.clock.getElapsed());
            final Calendar startDay = this.computeStart(endDay);

            if (startDay.before(endDay)) {
                final List<StandbyBucketEvent> events = this.loadEvents(startDay, endDay);

                if (events != null) {
                    this.saveBucketChanges(startDay, endDay, events);
                    // The end of the window becomes the saved query end time, which is where the
                    // next run's query starts.
                    this.saveState(this.lastBucket, this.formatDate(endDay), endDay.getTimeInMillis());
                }
            }
        }
    }

    private void reportCurrentBucket() {
        // The current bucket is wrapped and dispatched as-is, even when the provider returns null.
        Integer appBucket = this.usageSource.currentBucket();
        IntegerWrapper shortBucket = new IntegerWrapper(appBucket);
        eventBus.dispatchEvent(shortBucket);
    }

    @Override
    public void unregister() {
        eventBus.removeSubscription(BucketQueryEvent.class, bucketObserver);
    }

    public boolean isAvailable() {
        return ValidationUtils.isSdkAtLeast28();
    }

    @Override
    public void register() {
        eventBus.addSubscription(BucketQueryEvent.class, bucketObserver);
    }

    @Override
    public void schedule() {
        eventBus.postTask(NAME, CoreModules.sdkModule, new Runnable() {
            @Override
            public void run() {
                recordBucketChanges();
            }
        });

    }

    private String formatDate(final Calendar day) {
        // Formats the day before the given one, that is, the last day fully covered. For end day
        // D, the result is D−1.
        return CalendarUtils.formatCalendar(CalendarUtils.addDays(day, -1), DATE_FORMAT);
    }

    /**
     * On the first run this saves the current bucket, yesterday and the clock value, then returns
     * endDay so the caller skips the query. Otherwise the start is the later of (last reported +
     * 1) and (endDay − 3). For example, last D−10 and end D give D−3, while last D−1 gives D,
     * leaving nothing to do. An unparseable stored day becomes the minimum calendar, so D−3 is
     * chosen.
     */
    private Calendar computeStart(final Calendar endDay) {
        Calendar dataDay = null;
        Calendar startDay = null;
        String lastReportedDay = this.prefs.getLastReportedDay();

        if (lastReportedDay == null) {
            this.saveState(this.usageSource.currentBucket(), this.formatDate(endDay), this.clock.getElapsed());
            startDay = endDay;

        } else {
            dataDay = CalendarUtils.parseCalendar(lastReportedDay, DATE_FORMAT);

            if (dataDay == null) {
                dataDay = CalendarUtils.minimumCalendar();
            }

            Calendar maxWindow = CalendarUtils.addDays(dataDay, 1);
            Calendar minWindow = CalendarUtils.addDays(endDay, -DEFAULT_WINDOW_DAYS);
            startDay = CalendarUtils.laterOf(maxWindow, minWindow);
        }

        return startDay;
    }

    private List<StandbyBucketEvent> loadEvents(final Calendar startDay, final Calendar endDay) {
        List<StandbyBucketEvent> events;
        long lastQueryEndTime = this.prefs.getLastQueryEndTime();
        // Starting at the later of the saved end time and the window start keeps events already
        // covered by an earlier query from being read again.
        long startTime = Math.max(lastQueryEndTime, startDay.getTimeInMillis());
        long endTime = endDay.getTimeInMillis();
        events = this.usageSource.queryEvents(startTime, endTime);

        if (events != null) {
            events = filterBucketEvents(events);
        }

        return events;
    }

    private List<StandbyBucketEvent> filterBucketEvents(final List<StandbyBucketEvent> events) {
        final List<StandbyBucketEvent> bucketEvents = new ArrayList<>();

        for (StandbyBucketEvent event : events) {
            if ("standby_bucket_changed".equals(event.getPackageName())) {
                bucketEvents.add(event);
            }
        }
        // saveBucketChanges walks this list once with a single index, so the events must be in
        // time order.
        Collections.sort(bucketEvents, new TimestampComparator());

        return bucketEvents;
    }

    private void saveBucketChanges(final Calendar startDay, final Calendar endDay, final List<StandbyBucketEvent> events) {
        Calendar day = startDay;
        Calendar nextDay;
        int i = 0;
        // The bucket at the start of the first day comes from the stored state. A day without
        // events gets an empty hour map and keeps the previous bucket. Within one day, a later
        // event in the same rounded hour overwrites an earlier one, and TreeMap keeps the hours
        // sorted.
        Integer prevBucket = this.prefs.getStandbyBucket();
        this.lastBucket = prevBucket;

        while (day.before(endDay)) {
            nextDay = CalendarUtils.addDays(day, 1);
            long nextTimeInMillis = nextDay.getTimeInMillis();
            final TreeMap<Integer, Integer> hourBuckets = new TreeMap<>();

            while (i < events.size() && events.get(i).getTimestamp() < nextTimeInMillis) {
                this.lastBucket = events.get(i).getBucket();
                hourBuckets.put(CalendarUtils.roundToNearestHour(events.get(i).getTimestamp()), this.lastBucket);
                i++;
            }
            // The threshold is the bucket in effect when the day began, and the hour map holds
            // that day's changes.
            ThresholdRule metric = new ThresholdRule.Builder()
                    .setThreshold(prevBucket)
                    .setLabel(CalendarUtils.formatCalendar(day, DATE_FORMAT))
                    .setBuckets(hourBuckets)
                    .build();

            eventBus.dispatchEvent(metric);
            prevBucket = this.lastBucket;
            day = nextDay;
        }
    }

    private void saveState(Integer lastShortTimeBucket, final String lastShortTimeDay, long lastEndTime) {
        // These three values together form the state that computeStart and loadEvents read on the
        // next run.
        this.prefs.setStandbyBucket(lastShortTimeBucket);
        this.prefs.setLastReportedDay(lastShortTimeDay);
        this.prefs.setLastQueryEndTime(lastEndTime);
    }
}
