/*
 * A Trigger that, on each run, enqueues up to two periodic events, each no more than once per day.
 * run() returns at once while the events module is disabled. Otherwise it loads each event's last
 * send time from one preferences entry, and for each event that shouldSend finds due it enqueues a
 * payload from the data source and stores the clock's current value. SchedulerBuilder supplies the
 * data source, queue and clock and checks all three before building.
 */
package com.alvotia.core;

import java.util.concurrent.TimeUnit;

public class LastEventScheduler implements Trigger {

    @Override
    public void run() {
        if (!CoreModules.eventsModule.isEnabled()) {
            return;
        }

        // A key that has never been stored reads as 0.
        lastGeneralDataTime = getAnalyticsBuilder().getLong(LAST_GENERAL_DATA_EVENT, 0);
        lastDependenciesTime = getAnalyticsBuilder().getLong(LAST_DEPENDENCIES_INFO_EVENT, 0);

        sendGeneralData();
        sendDependenciesInfo();
    }

    private void sendGeneralData() {
        if (shouldSend(lastGeneralDataTime)) {
            // The event is enqueued before the new time is committed. If enqueue throws, the old
            // time stays stored and the event is tried again on the next run.
            eventQueue.enqueue(new PayloadHolder(dataSource.getSecondary()));
            final PreferenceStore.PrefsEntry prefsEditor = getAnalyticsBuilder();

            prefsEditor
                    .putLong(LAST_GENERAL_DATA_EVENT, clock.getDeltaMillis())
                    .commit();
        }
    }

    private void sendDependenciesInfo() {
        if (shouldSend(lastDependenciesTime)) {
            // Uses the data source's primary value, while the general-data event above uses its
            // secondary value.
            eventQueue.enqueue(new ValueWrapper3(dataSource.getPrimary()));
            final PreferenceStore.PrefsEntry prefsEditor = getAnalyticsBuilder();

            prefsEditor
                    .putLong(LAST_DEPENDENCIES_INFO_EVENT, clock.getDeltaMillis())
                    .commit();
        }
    }

    private boolean shouldSend(final long lastSentEventTime) {
        // The event is due when CalendarUtils.hasElapsed reports a full day between the stored
        // time and now, or when CalendarUtils.isAfter holds for that pair. The clock is read again
        // for each check and again when the new time is stored.
        return CalendarUtils.hasElapsed(lastSentEventTime, clock.getDeltaMillis(), ONE_DAY_MILLIS)
                || CalendarUtils.isAfter(lastSentEventTime, clock.getDeltaMillis());
    }

    private PreferenceStore.PrefsEntry getAnalyticsBuilder() {
        PreferenceStore.PrefsEntry prefsEditor;

        // On IllegalArgumentException the identical call is made once more, and a second failure
        // propagates to the caller.
        try {
            prefsEditor = PreferenceStore.getInstance(ContextHolder.getContext()).getEntry(
                    ConfigRegistry.PeriodicEventsNames.commonPeriodicEventsManagerClassName());
        } catch (IllegalArgumentException e) {
            prefsEditor = PreferenceStore.getInstance(ContextHolder.getContext()).getEntry(
                    ConfigRegistry.PeriodicEventsNames.commonPeriodicEventsManagerClassName());
        }

        return prefsEditor;
    }

    public static class SchedulerBuilder {

        public SchedulerBuilder setDataSource(ValueProvider dataSource) {
            this.dataSource = dataSource;
            return this;
        }

        public SchedulerBuilder setQueue(TaskDispatcher queue) {
            this.queue = queue;
            return this;
        }

        public SchedulerBuilder setClock(TimestampTracker clock) {
            this.clock = clock;
            return this;
        }

        public LastEventScheduler build() {
            ValidationUtils.requireNonNull(dataSource);
            ValidationUtils.requireNonNull(queue);
            ValidationUtils.requireNonNull(clock);
            return new LastEventScheduler(this);
        }

        /**
         * These static getters let the private constructor read the builder's private fields.
         */
        static TaskDispatcher getQueue(SchedulerBuilder builder) {
            return builder.queue;
        }

        static ValueProvider getDataSource(SchedulerBuilder builder) {
            return builder.dataSource;
        }

        static TimestampTracker getClock(SchedulerBuilder builder) {
            return builder.clock;
        }

        private TaskDispatcher queue;
        private ValueProvider dataSource;
        private TimestampTracker clock;
    }

    private LastEventScheduler(final SchedulerBuilder builder) {
        this.dataSource = SchedulerBuilder.getDataSource(builder);
        this.eventQueue = SchedulerBuilder.getQueue(builder);
        this.clock = SchedulerBuilder.getClock(builder);
    }

    /**
     * Public and overwritten from preferences at the start of each enabled run.
     */
    public long lastGeneralDataTime;
    public long lastDependenciesTime;

    private final ValueProvider dataSource;

    private final TaskDispatcher eventQueue;

    private final TimestampTracker clock;

    /**
     * Equals 86,400,000 milliseconds.
     */
    public static final long ONE_DAY_MILLIS = TimeUnit.DAYS.toMillis(1l);
    /**
     * Used as preference keys. Renaming one means previously stored times are no longer found and
     * read as 0.
     */
    public static final String LAST_GENERAL_DATA_EVENT = "last_general_data_event";
    public static final String LAST_DEPENDENCIES_INFO_EVENT =
            "last_dependencies_info_event";
}
