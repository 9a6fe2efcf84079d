/*
 * Keeps one current ScanConfig for the device, saves it in a Cache together with its source and
 * time, and broadcasts changes on the component bus as ValueWrapper2 events. The constructor loads
 * the state from configuration. unregister then refreshes it from the cache, or resets it from
 * configuration when the cached state is missing or stale. After that, bus subscriptions feed
 * events through CollectorManager, and shouldUpdate decides, using the source saved with the last
 * state, whether a new snapshot replaces the current one. Every accepted change is saved before it
 * is dispatched, and subscribing and publishing happen only while isEnabled holds.
 */
package com.alvotia.core;

import android.content.Context;
import android.os.SystemClock;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.util.Collections;
import java.util.concurrent.TimeUnit;

public class DeviceStateTracker extends BaseComponent {

    private static final String TAG = LogTags.formatTag(DeviceStateTracker.class);

    public static final boolean enabled = true;
    /**
     * Four hours, which is 14,400,000 ms; refreshState passes it to CalendarUtils.hasElapsed as
     * the staleness limit for the cached state.
     */
    public static final long MAX_STALE_MILLIS = TimeUnit.HOURS.toMillis(4);

    /**
     * Source-only constants saved with each state through setTier; shouldUpdate treats CONFIG
     * specially, and sourceName maps each one to a label.
     */
    @Retention(RetentionPolicy.SOURCE)
    public @interface SourceType {
        int CONFIG = 1;
        int WIFI = 2;
        int USER_MOVEMENT = 4;
        int PREDICTION_RATE = 5;
    }

    private final ConsentManager settings;
    private final Cache stateStore;
    private final SettingsReader config;
    public CollectorManager processor;

    /**
     * Read and replaced by handleEvent, onExit and refreshState; shouldUpdate compares each new
     * snapshot against it.
     */
    public ScanConfig currentState;

    public Holder<ValueHolder3> locationSubscriber;
    public Holder<EventBatch> wifiSubscriber;
    public Holder<PredictedGeofenceEvent> movementSubscriber;
    public Holder<SignalEvent> predictionSubscriber;
    /**
     * Set by publishState and cleared by onDeviceEvent, so onExit registers and publishes only
     * when that has not already happened.
     */
    public boolean started;

    /**
     * Collects the constructor inputs. Context and dispatcher are required when the builder is
     * created, while settings, storage and config stay null until their setters run, and the
     * tracker then uses them without null checks.
     */
    public static class TrackerBuilder {
        private final Context context;
        private final TaskDispatcher provider;
        private ConsentManager settings;
        private Cache storage;
        private SettingsReader config;

        public TrackerBuilder(Context context, TaskDispatcher provider) {
            this.context = context;
            this.provider = provider;
        }

        private static Context getContext(TrackerBuilder builder) {
            return builder.context;
        }

        private static TaskDispatcher getProvider(TrackerBuilder builder) {
            return builder.provider;
        }

        private static ConsentManager getSettings(TrackerBuilder builder) {
            return builder.settings;
        }

        private static Cache getStorage(TrackerBuilder builder) {
            return builder.storage;
        }

        private static SettingsReader getConfig(TrackerBuilder builder) {
            return builder.config;
        }

        public TrackerBuilder setSettings(ConsentManager settings) {
            this.settings = settings;
            return this;
        }

        public TrackerBuilder setStorage(Cache storage) {
            this.storage = storage;
            return this;
        }

        public TrackerBuilder setConfig(SettingsReader config) {
            this.config = config;
            return this;
        }

        public DeviceStateTracker build() {
            return new DeviceStateTracker(this);
        }
    }

    private void refreshState() {
        // The cached state is taken first and kept only when it is present and fresh.
        currentState = stateStore.config();

        // This value is compared with SystemClock.elapsedRealtime, which counts from boot. A
        // stored value later than now counts as invalid, just like one older than
        // MAX_STALE_MILLIS, which can happen once that clock has restarted.
        long storedTime = stateStore.totalCount();
        long currentTime = SystemClock.elapsedRealtime();
        boolean needsReset = CalendarUtils.hasElapsed(storedTime, currentTime, DeviceStateTracker.MAX_STALE_MILLIS)
                || CalendarUtils.isAfter(storedTime, currentTime);
        // A reset reloads the state from configuration and saves it with source CONFIG, which also
        // stores the current time.
        if (currentState == null || needsReset) {
            loadInitialState();
            saveState(currentState, SourceType.CONFIG, currentTime);
        }
    }

    private void loadInitialState() {
        currentState = RecordSnapshot.readRecord(config);
    }

    private void emitState(Holder<ValueWrapper2> subscriber) {
        // Answers a single requester: the current state goes only to the subscriber carried in the
        // location event, not to the whole bus.
        dispatchEventTo(new ValueWrapper2(currentState), Collections.singleton(subscriber));
    }

    private boolean isEnabled() {
        // Both the KEY_173 setting, read with enabled as its default, and the consent check must
        // hold.
        return this.config.getBoolean(SettingKeys.KEY_173, enabled) && settings.isConsentRequired();
    }

    /**
     * Each subscription is keyed by event class, and onDeviceEvent removes exactly these four.
     */
    private void registerSubscribers() {
        bus.addSubscription(ValueHolder3.class, this.locationSubscriber);
        bus.addSubscription(EventBatch.class, this.wifiSubscriber);
        bus.addSubscription(PredictedGeofenceEvent.class, this.movementSubscriber);
        bus.addSubscription(SignalEvent.class, this.predictionSubscriber);
    }

    private void publishState() {
        // Sent to every bus subscriber, unlike emitState.
        this.dispatchEvent(new ValueWrapper2(this.currentState));
        this.started = true;
    }

    @Override
    public void onAuthEvent() {
        if (this.isEnabled()) {
            this.publishState();
        }
    }

    @Override
    public void onDeviceEvent() {
        // Drops all four subscriptions and clears started, then calls register() on the base
        // component.
        bus.removeSubscription(ValueHolder3.class, this.locationSubscriber);
        bus.removeSubscription(EventBatch.class, this.wifiSubscriber);
        bus.removeSubscription(PredictedGeofenceEvent.class, this.movementSubscriber);
        bus.removeSubscription(SignalEvent.class, this.predictionSubscriber);
        this.started = false;

        this.register();
    }

    @Override
    public void onDataEvent() {
    }

    @Override
    public void unregister() {
        // The base unregister runs first, then the state is reloaded or reset before any
        // subscriber is added.
        super.unregister();
        this.refreshState();
        if (this.isEnabled()) {
            this.registerSubscribers();
        }
    }

    @Override
    public void onExit() {
        if (this.isEnabled()) {
            // Prevents registering and publishing a second time when onAuthEvent has already
            // published.
            if (!this.started) {
                this.registerSubscribers();
                this.publishState();
            }

            // Configuration is read again on every call. As a CONFIG-sourced state it replaces the
            // current one only when the stored source is also CONFIG or no current state exists.
            ScanConfig extractedContext = RecordSnapshot.readRecord(this.config);
            if (this.shouldUpdate(extractedContext, SourceType.CONFIG)) {
                this.currentState = extractedContext;
                this.saveState(this.currentState, SourceType.CONFIG, SystemClock.elapsedRealtime());
                this.dispatchEvent(new ValueWrapper2(this.currentState));
            }
        }
    }

    private DeviceStateTracker(TrackerBuilder builder) {
        super(TrackerBuilder.getProvider(builder));
        // Stores the application context globally in ContextHolder.
        ContextHolder.init(TrackerBuilder.getContext(builder));
        this.settings = TrackerBuilder.getSettings(builder);
        this.stateStore = TrackerBuilder.getStorage(builder);
        this.config = TrackerBuilder.getConfig(builder);

        this.processor = new CollectorManager.Builder()
                .setSource(stateStore)
                .setContext(TrackerBuilder.getContext(builder))
                .setSettings(TrackerBuilder.getConfig(builder))
                .build();
        // currentState is filled from configuration here, before refreshState or any event reads
        // it.
        this.loadInitialState();

        // Location events do not change the state; they only trigger emitState toward the holder
        // they carry.
        this.locationSubscriber = new Holder<>(new ScanResultAdapter<ValueHolder3>(this) {
            @Override
            public void onSuccess(ValueHolder3 event) {
                DeviceStateTracker.this.emitState(event.getValue());
            }
        });
        // This subscriber and the two below ignore null events and tag all other events with their
        // own source before calling handleEvent.
        this.wifiSubscriber = new Holder<>(new ScanResultAdapter<EventBatch>(this) {
            @Override
            public void onSuccess(EventBatch event) {
                if (event != null) {
                    DeviceStateTracker.this.handleEvent(event, DeviceStateTracker.SourceType.WIFI);
                }
            }
        });
        this.movementSubscriber = new Holder<>(new ScanResultAdapter<PredictedGeofenceEvent>(this) {
            @Override
            public void onSuccess(PredictedGeofenceEvent event) {
                if (event != null) {
                    DeviceStateTracker.this.handleEvent(event, DeviceStateTracker.SourceType.USER_MOVEMENT);
                }
            }
        });
        this.predictionSubscriber = new Holder<>(new ScanResultAdapter<SignalEvent>(this) {
            @Override
            public void onSuccess(SignalEvent event) {
                if (event != null) {
                    DeviceStateTracker.this.handleEvent(event, SourceType.PREDICTION_RATE);
                }
            }
        });
    }

    private void handleEvent(Marker4 event, @SourceType int sourceType) {
        // The collector combines the event with the current state, and its snapshot is the
        // candidate new state.
        processor.collect(event, currentState);
        ScanConfig extractedContext = processor.snapshot();

        // Saving comes before dispatch, so the cache, including the source that the next
        // shouldUpdate reads, already matches what subscribers receive.
        if (shouldUpdate(extractedContext, sourceType)) {
            currentState = extractedContext;
            saveState(currentState, sourceType, SystemClock.elapsedRealtime());
            dispatchEvent(new ValueWrapper2(currentState));
        }
    }

    private void saveState(ScanConfig context, int sourceType, long timestamp) {
        stateStore.setConfig(context);
        stateStore.setTier(sourceType);
        stateStore.setDeadline(timestamp);
    }

    private boolean shouldUpdate(ScanConfig newContext, int newSourceType) {
        // This source is the one written by the last saveState call.
        int currentSourceType = stateStore.tier();
        // A config-sourced state only replaces a stored state that also came from the config
        boolean canReplace = newSourceType != SourceType.CONFIG || currentSourceType == SourceType.CONFIG;
        // Example: with a stored source of CONFIG (1), a differing WIFI (2) snapshot is accepted.
        // A CONFIG snapshot over a stored WIFI state is rejected unless currentState is null. A
        // null snapshot, or one equal to an existing current state, is always rejected.
        return newContext != null && (currentState == null || canReplace && !currentState.equals(newContext));
    }

    private String sourceName(int sourceType) {
        // Any value without a case, such as 3, maps to "[Unknown]".
        switch (sourceType) {
            case SourceType.CONFIG:
                return "[Config]";
            case SourceType.WIFI:
                return "[Wifi]";
            case SourceType.USER_MOVEMENT:
                return "[User Movement]";
            case SourceType.PREDICTION_RATE:
                return "[Prediction Rate]";
            default:
                return "[Unknown]";
        }
    }
}
