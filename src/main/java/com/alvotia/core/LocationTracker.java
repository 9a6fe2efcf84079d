/*
 * Switches scan subscriptions between two request slots according to motion, consent and GPS
 * readiness. onDeviceEvent subscribes five listeners on the shared bus and then registers.
 * Activity windows, settings updates, session flags and state booleans arrive through the
 * listeners' onFailure callbacks and lead to handleLocationUpdate or to the union request in
 * requestSubscriptions. Each request is dispatched as a RuleSet whose listener is
 * activityListener, so its outcome returns to the activity callback. unregister removes the same
 * five subscriptions after the base class unregisters.
 */
package com.alvotia.core;

import android.content.Context;

import java.util.HashSet;
import java.util.Set;

public class LocationTracker extends BaseComponent {

    private static final String TAG = LogTags.formatTag(LocationTracker.class);
    private static final boolean TRACE_ENABLED = true;
    private static final boolean LOG_ENABLED = true;

    private final TimestampTracker locator;
    private final ConsentManager config;
    private final DeviceCapabilities readiness;
    private final SettingsReader settings;
    private final Cache stateSource;

    public Holder<TimeWindow> locationListener;
    public Holder<Marker4> wifiListener;
    public Holder<BatchEvent> activityListener;
    public Holder<FlagEvent> sessionListener;
    public Holder<BooleanValue> stateListener;
    /**
     * Holds the last applied scan configuration. It starts as the stored record or a default
     * ScanConfig and is replaced only when applySettings receives an unequal one.
     */
    public ScanConfig currentSettings;

    private LocationTracker(LocationTrackerBuilder builder) {
        super(LocationTrackerBuilder.getPlatform(builder));

        // Initialised first, before any collaborator is stored or loadSettings runs.
        ContextHolder.init(LocationTrackerBuilder.getContext(builder));
        this.locator = LocationTrackerBuilder.getLocator(builder);
        this.config = LocationTrackerBuilder.getConfig(builder);
        this.stateSource = LocationTrackerBuilder.getStateSource(builder);
        this.readiness = LocationTrackerBuilder.getReadiness(builder);
        this.settings = LocationTrackerBuilder.getSettings(builder);

        // Must follow the assignment of settings, because loadSettings reads from it.
        this.currentSettings = loadSettings();

        this.locationListener = new Holder<>(new ScanResultAdapter<TimeWindow>(this) {
            @Override
            public void onFailure(TimeWindow entry) {
                // A time window changes subscriptions only while tracking is active; the activity
                // at the window's end picks the slot layout.
                if (LocationTracker.isActiveFor(LocationTracker.this)) {
                    LocationTracker.dispatchSensorEvent(LocationTracker.this, entry.getEnd());
                }
            }
        });

        this.wifiListener = new Holder<>(new ScanResultAdapter<Marker4>(this) {
            @Override
            public void onFailure(Marker4 flag) {
                // The cast relies on wifiListener being subscribed under ValueWrapper2 in
                // onDeviceEvent; the wrapped ScanConfig goes to applySettings.
                LocationTracker.dispatchSettings(LocationTracker.this, ((ValueWrapper2) flag).getValue());
            }
        });

        this.activityListener = new Holder<>(new ScanResultAdapter<BatchEvent>(this) {
            @Override
            public void onFailure(BatchEvent linkedChange) {
                if (LocationTracker.isActiveFor(LocationTracker.this)) {
                    // Re-publishes the batch as an activity_transition event carrying the batch's
                    // column count and the locator's elapsed time.
                    EventRecord3 event = new EventRecord3.Builder()
                            .setName("activity_transition")
                            .setCount(linkedChange.getColumnCount())
                            .setTimestamp(LocationTracker.getLocator(LocationTracker.this).getElapsed())
                            .build();
                    LocationTracker.dispatchEvent(LocationTracker.this, event);
                }
            }
        });

        this.sessionListener = new Holder<>(new ScanResultAdapter<FlagEvent>(this) {
            @Override
            public void onFailure(FlagEvent entry) {
                // Any session flag triggers a refresh, whatever its content.
                LocationTracker.triggerRefresh(LocationTracker.this);
            }
        });

        this.stateListener = new Holder<>(new ScanResultAdapter<BooleanValue>(this) {
            @Override
            public void onFailure(BooleanValue item) {
                // Falls back to the union request when tracking is inactive or the value is false;
                // a true value while active changes nothing.
                if (!LocationTracker.isActiveFor(LocationTracker.this) || !item.getValue()) {
                    LocationTracker.this.onDataEvent();
                }
            }
        });
    }

    private boolean isReady2() {
        return readiness.isGpsEnabled();
    }

    private boolean isActive2() {
        // Active requires all three conditions: the KEY_136 setting (default true),
        // config.isConsentRequired() returning true, and GPS enabled. Evaluation stops at the
        // first false one, in that order.
        return settings.getBoolean(SettingKeys.KEY_136, true)
                && config.isConsentRequired()
                && isReady2();
    }

    private ScanConfig loadSettings() {
        ScanConfig storedSettings = RecordSnapshot.readRecord(settings);
        // A missing stored record yields a new default ScanConfig, so currentSettings is non-null
        // once construction ends.
        return storedSettings == null ? new ScanConfig() : storedSettings;
    }

    private void requestSubscriptions() {
        // Unions the basic and extended type sets, each falling back to its ScanConfig default,
        // into one request for slot 2. The HashSet keeps a pair found in both sets only once.
        Set<IntPair> widerSubscriptions = new HashSet<>(
                settings.getSubscriptionSet(SettingKeys.KEY_DEFAULT_TYPES, ScanConfig.DEFAULT_BASIC_TYPES)
        );
        widerSubscriptions.addAll(
                settings.getSubscriptionSet(SettingKeys.KEY_SCAN_TYPES, ScanConfig.DEFAULT_EXTENDED_TYPES)
        );
        requestSubscription(2, widerSubscriptions);
    }

    /**
     * These static bridges let the anonymous listeners reach private members through a named
     * instance.
     */
    public static TimestampTracker getLocator(LocationTracker locationTracker) {
        return locationTracker.locator;
    }

    public static boolean isActiveFor(LocationTracker locationTracker) {
        return locationTracker.isActive2();
    }

    public static void dispatchSensorEvent(LocationTracker locationTracker, MotionActivity activity) {
        locationTracker.handleLocationUpdate(activity);
    }

    public static void dispatchEvent(LocationTracker locationTracker, Marker4 event) {
        locationTracker.dispatchEvent(event);
    }

    public static void dispatchSettings(LocationTracker locationTracker, ScanConfig settings) {
        locationTracker.applySettings(settings);
    }

    public static void triggerRefresh(LocationTracker locationTracker) {
        locationTracker.refreshState();
    }

    private void refreshState() {
        if (isActive2()) {
            // Uses the end activity of the latest cached window; with no window yet, nothing is
            // requested.
            final TimeWindow currentWindow = stateSource.window();
            if (currentWindow != null) {
                handleLocationUpdate(currentWindow.getEnd());
            }
        } else {
            onDataEvent();
        }
    }

    private void handleLocationUpdate(MotionActivity activity) {

        // When KEY_150 (default true) is false, motion-based switching is off and this method
        // requests nothing.
        if (settings.getBoolean(SettingKeys.KEY_150, true)) {
            // In transit or unknown: basic types go to slot 2 and extended types to slot 1.
            // Stationary swaps the two sets. Any other activity state requests nothing.
            if (activity.isInTransit() || activity.isUnknown()) {
                requestSubscription(2,
                        settings.getSubscriptionSet(SettingKeys.KEY_DEFAULT_TYPES, ScanConfig.DEFAULT_BASIC_TYPES));
                requestSubscription(1,
                        settings.getSubscriptionSet(SettingKeys.KEY_SCAN_TYPES, ScanConfig.DEFAULT_EXTENDED_TYPES));
            } else if (activity.isStationary()) {
                requestSubscription(2,
                        settings.getSubscriptionSet(SettingKeys.KEY_SCAN_TYPES, ScanConfig.DEFAULT_EXTENDED_TYPES));
                requestSubscription(1,
                        settings.getSubscriptionSet(SettingKeys.KEY_DEFAULT_TYPES, ScanConfig.DEFAULT_BASIC_TYPES));
            }
        }
    }

    private void requestSubscription(int requestId, Set<IntPair> subscriptions) {
        // The request id selects the slot, and activityListener is attached as the listener of
        // every RuleSet sent from here.
        dispatchEvent(new RuleSet.Builder(requestId)
                .setSubscriptions(subscriptions)
                .setListener(activityListener)
                .build());
    }

    private void applySettings(ScanConfig updatedSettings) {
        // An equal config is ignored, so repeated identical updates cause no subscription traffic.
        if (!currentSettings.equals(updatedSettings)) {
            currentSettings = updatedSettings;

            // Follows the same active/inactive branching as refreshState, and runs only after the
            // new config is stored.
            if (isActive2()) {
                TimeWindow currentWindow = stateSource.window();
                if (currentWindow != null) {
                    handleLocationUpdate(currentWindow.getEnd());
                }
            } else {
                onDataEvent();
            }
        }
    }

    @Override
    public void onDataEvent() {
        requestSubscriptions();
    }

    @Override
    public void onAuthEvent() {
        // Only an inactive tracker reacts, by requesting the union set.
        if (!isActive2()) {
            onDataEvent();
        }
    }

    @Override
    public void onDeviceEvent() {
        // Each listener is keyed by the class its callback expects, and wifiListener is keyed by
        // ValueWrapper2 to match the cast in its callback.
        bus.addSubscription(ValueWrapper2.class, wifiListener);
        bus.addSubscription(TimeWindow.class, locationListener);
        bus.addSubscription(BatchEvent.class, activityListener);
        bus.addSubscription(FlagEvent.class, sessionListener);
        bus.addSubscription(BooleanValue.class, stateListener);
        // register() runs only after all five subscriptions are in place.
        register();
    }

    @Override
    public void unregister() {
        // The base unregister runs first, then the same class/listener pairs used in onDeviceEvent
        // are removed.
        super.unregister();
        bus.removeSubscription(ValueWrapper2.class, wifiListener);
        bus.removeSubscription(TimeWindow.class, locationListener);
        bus.removeSubscription(BatchEvent.class, activityListener);
        bus.removeSubscription(FlagEvent.class, sessionListener);
        bus.removeSubscription(BooleanValue.class, stateListener);
    }

    public static class LocationTrackerBuilder {
        private final Context context;
        private final TaskDispatcher platform;
        private TimestampTracker locator;
        private ConsentManager config;
        private Cache stateSource;
        private DeviceCapabilities readiness;
        private SettingsReader settings;

        /**
         * Context and platform are required constructor arguments; the other collaborators stay
         * null unless their setters are called.
         */
        public LocationTrackerBuilder(Context context, TaskDispatcher platform) {
            this.context = context;
            this.platform = platform;
        }

        public LocationTrackerBuilder setLocator(TimestampTracker locator) {
            this.locator = locator;
            return this;
        }

        public LocationTrackerBuilder setConfig(ConsentManager config) {
            this.config = config;
            return this;
        }

        public LocationTrackerBuilder setStateSource(Cache stateSource) {
            this.stateSource = stateSource;
            return this;
        }

        public LocationTrackerBuilder setReadiness(DeviceCapabilities readiness) {
            this.readiness = readiness;
            return this;
        }

        public LocationTrackerBuilder setSettings(SettingsReader settings) {
            this.settings = settings;
            return this;
        }

        public static Context getContext(LocationTrackerBuilder builder) {
            return builder.context;
        }

        public static TaskDispatcher getPlatform(LocationTrackerBuilder builder) {
            return builder.platform;
        }

        public static TimestampTracker getLocator(LocationTrackerBuilder builder) {
            return builder.locator;
        }

        public static ConsentManager getConfig(LocationTrackerBuilder builder) {
            return builder.config;
        }

        public static DeviceCapabilities getReadiness(LocationTrackerBuilder builder) {
            return builder.readiness;
        }

        public static SettingsReader getSettings(LocationTrackerBuilder builder) {
            return builder.settings;
        }

        public static Cache getStateSource(LocationTrackerBuilder builder) {
            return builder.stateSource;
        }

        public LocationTracker build() {
            return new LocationTracker(this);
        }
    }
}
