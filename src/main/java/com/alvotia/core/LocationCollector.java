/*
 * Handles ObjectWrapper events delivered through the locationEvents subscription. Each non-null
 * report is stored in the settings reader and handed to the reporter. Its timestamp is then
 * recorded, the service-state enabled flag is refreshed from settings, and a ConfigUpdatedEvent is
 * posted on the task dispatcher. Collaborators come from LocationCollectorBuilder, which does no
 * checks, so an unset collaborator is null and fails when the first event arrives. close passes
 * the subscription to the dispatcher's register method.
 */
package com.alvotia.core;

public class LocationCollector implements Releasable {

    /**
     * This is the constant true, so handleEvent always runs its body; setting it to false would
     * make every event a no-op.
     */
    private final static boolean ENABLED = true;

    final public EventSubscription<ObjectWrapper> locationEvents;
    private final SettingsReader prefs;
    private final ErrorHandler serviceState;
    private final TaskDispatcher eventBus;
    private final TimestampTracker clock;
    private final Controller reporter;

    @Override
    public void close() {
        eventBus.register(ObjectWrapper.class, locationEvents);
    }

    private LocationCollector(LocationCollectorBuilder builder) {
        prefs = LocationCollectorBuilder.readPrefs(builder);
        eventBus = LocationCollectorBuilder.readEventBus(builder);
        clock = LocationCollectorBuilder.readClock(builder);
        serviceState = LocationCollectorBuilder.readServiceState(builder);
        reporter = LocationCollectorBuilder.readReporter(builder);
        // The listener drops both a null wrapper and a wrapper whose value is null, so handleEvent
        // never receives null.
        locationEvents = new EventSubscription<>(
                CoreModules.configurationModule,
                "",
                new EventListener<ObjectWrapper>() {

                    @Override
                    public void onEvent(ObjectWrapper o) {
                        if (o != null && o.getValue() != null) {
                            handleEvent(o.getValue());
                        }
                    }
                }
        );
    }

    /**
     * The report is stored in prefs before reporter.handleResult and syncFlag read prefs, so both
     * see the new values. The ConfigUpdatedEvent is posted last, after the clock and service state
     * are updated.
     */
    private void handleEvent(TimedReport event) {
        if (ENABLED) {
            prefs.register(event);
            reporter.handleResult(prefs);
            recordElapsed(event.getTimestamp());
            syncFlag();
            eventBus.post(new ConfigUpdatedEvent());
        }
    }

    private void recordElapsed(long timestamp) {
        clock.setTimestamp(timestamp);
    }

    private void syncFlag() {
        // The default is true, so the service stays enabled unless a stored value turns it off.
        boolean b = prefs.getBoolean(SettingKeys.KEY_007, true);
        serviceState.setEnabled(b);
    }

    /**
     * Collects the five collaborators through chained with calls. The private constructor reads
     * them through the static read methods and copies the references, so changing the builder
     * after build does not affect a collector already built.
     */
    public static class LocationCollectorBuilder {
        private SettingsReader prefs;
        private TaskDispatcher eventBus;
        private TimestampTracker clock;
        private ErrorHandler serviceState;
        private Controller reporter;

        public static TaskDispatcher readEventBus(LocationCollectorBuilder builder) {
            return builder.eventBus;
        }

        public static SettingsReader readPrefs(LocationCollectorBuilder builder) {
            return builder.prefs;
        }

        public static TimestampTracker readClock(LocationCollectorBuilder builder) {
            return builder.clock;
        }

        public static ErrorHandler readServiceState(LocationCollectorBuilder builder) {
            return builder.serviceState;
        }

        public static Controller readReporter(LocationCollectorBuilder builder) {
            return builder.reporter;
        }

        public LocationCollectorBuilder withPrefs(SettingsReader prefs) {
            this.prefs = prefs;
            return this;
        }

        public LocationCollectorBuilder withEventBus(TaskDispatcher eventBus) {
            this.eventBus = eventBus;
            return this;
        }

        public LocationCollectorBuilder withClock(TimestampTracker clock) {
            this.clock = clock;
            return this;
        }

        public LocationCollectorBuilder withServiceState(ErrorHandler serviceState) {
            this.serviceState = serviceState;
            return this;
        }

        public LocationCollectorBuilder withReporter(Controller reporter) {
            this.reporter = reporter;
            return this;
        }

        public LocationCollector build() {
            return new LocationCollector(this);
        }
    }
}
