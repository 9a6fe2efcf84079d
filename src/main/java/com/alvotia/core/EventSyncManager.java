package com.alvotia.core;

import android.content.Context;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.TimeUnit;

/**
 * Collects location events into a persisted RecordBuffer, fills in missing location data, and
 * uploads them singly or in batches. Each event sits in a numbered state, and PENDING_STATE marks
 * events that are ready to send.
 */
public class EventSyncManager extends BaseComponent {
    public static final boolean DEFAULT_DISABLED = Boolean.parseBoolean("false");
    public static final int PENDING_STATE = Integer.parseInt("3");
    private static final double DISTANCE_THRESHOLD = Double.parseDouble("15.0");
    private static final double RSSI_THRESHOLD = Double.parseDouble("-60.0");
    public static final int MAX_JOB_ATTEMPTS = Integer.parseInt("5");
    private static final boolean FEATURE_ENABLED = Boolean.parseBoolean("true");
    private static final String TAG = LogTags.formatTag(EventSyncManager.class);
    /**
     * 30 seconds. This is used both as the wait for a location result and as the debounce before a
     * batch is sent.
     */
    private static final long SEND_DELAY_MS = TimeUnit.SECONDS.toMillis((long)Integer.parseInt("30"));

    /**
     * 8 hours. A "ping" event is recorded once this long has passed since the last ping.
     */
    public static final long STALE_THRESHOLD_MS = TimeUnit.HOURS.toMillis((long)Integer.parseInt("8"));

    public static int DEFAULT_QUEUE_CAPACITY = Integer.parseInt("10");
    public static boolean DEFAULT_SYNC_ENABLED = Boolean.parseBoolean("true");
    /**
     * Math.round(-89.39946) gives -90, and that value is passed through unchanged as the default
     * for RecordFilter's limit.
     */
    public static final int DEFAULT_MAX_LOCATIONS = (int)Math.round(-89.39946);;

    /**
     * 1 minute. Events younger than this count as stale in isStale, and in processPendingEvents a
     * larger elapsed value is cleared.
     */
    public static final long MAX_EVENT_AGE_MS = TimeUnit.MINUTES.toMillis((long)Integer.parseInt("1"));;

    private static final boolean CHECK_ENABLED = Boolean.parseBoolean("true");
    private static final boolean RETRY_ENABLED = Boolean.parseBoolean("true");;
    public static final boolean SKIP_DEFAULT = Boolean.parseBoolean("false");

    private final TimestampTracker clock;
    public RecordBuffer queue;
    public ToggleState throttle;
    public RecordBuffer.Listener listener;

    public DebouncedTimer batchTimer;
    public Holder<Measurement> eventChannel;
    public Holder<TextValue> stateChannel;
    public Holder<FlagEvent> connectionChannel;
    public Holder<EventRecord3> deviceChannel;
    public Holder<SignalEvent> infoChannel;
    public Holder<BooleanValue> sessionChannel;
    public Holder<KeyBundle> packageChannel;
    public EventRecord4 sessionInfo;

    public TrackedStore eventQueue;
    public DebouncedTimer sendTimer;
    private final LocationGateway api;
    private final Cache storage;
    private final PrefsProvider installIdProvider;
    private final CrashHandler appState;
    private final ConsentManager connectivity;
    private final Controller jobScheduler;
    public boolean uploading;
    public boolean batchUploading;
    public boolean running;
    private final RequestFactory requestFactory;
    private final RequestSender executor;
    private final SettingsReader config;
    private final ValueProvider sessionProvider;

    /**
     * All collaborators come from the Builder. The queue is built empty here and is replaced by
     * the persisted queue in initChannels.
     */
    private EventSyncManager(final Builder builder) {
        super(builder.dispatcher);
        ContextHolder.init(builder.context);
        this.api = builder.api;
        this.clock = builder.clock;
        this.connectivity = builder.connectivity;
        this.storage = builder.storage;
        this.installIdProvider = builder.installIdProvider;
        this.jobScheduler = builder.jobScheduler;
        this.appState = builder.appState;
        this.eventQueue = builder.eventQueue;
        this.requestFactory = builder.requestFactory;
        this.executor = builder.executor;
        this.config = builder.config;
        this.sessionProvider = builder.sessionProvider;
        this.queue = new RecordBuffer(getQueueCapacity());
        this.listener = new RecordBuffer.Listener() {
            @Override
            public void onEntryReady(Measurement ke) {
                // Only events that already carry wifi or cell info are dispatched when the buffer
                // reports an entry as ready.
                if (isComplete(ke)) dispatchEvent(new ValueHolder4(ke));
            }
        };
        this.eventChannel = new Holder<>(new ScanResultAdapter<Measurement>(this) {
            @Override
            public void onSuccess(Measurement value) {
                handleArrival(value);
            }
        });
        this.stateChannel = new Holder<>(new ScanResultAdapter<TextValue>(this) {
            @Override
            public void onSuccess(TextValue moduleEnabledChange) {
                recordEvent(moduleEnabledChange.getValue());
            }
        });
        this.connectionChannel = new Holder<>(new ScanResultAdapter<FlagEvent>(this) {
            @Override
            public void onSuccess(FlagEvent connectionStatusChange) {
                onConnectionChanged(connectionStatusChange);
            }
        });
        this.deviceChannel = new Holder<>(new ScanResultAdapter<EventRecord3>(this) {
            @Override
            public void onSuccess(EventRecord3 tracking) {
                updateSessionFromTracking(tracking);
            }
        });
        this.infoChannel = new Holder<>(new ScanResultAdapter<SignalEvent>(this) {
            @Override
            public void onSuccess(SignalEvent sdkInfo) {
                updateSessionFromInfo(sdkInfo);
            }
        });
        this.throttle = new ToggleState(new Holder<>(new ScanResultAdapter<TokenHolder>(this) {
            @Override
            public void onSuccess(TokenHolder deviceInfoWrapper) {
                onLocationResult(deviceInfoWrapper);
            }

            @Override
            public void onFailure(SdkError failure) {
                onLocationError(failure);
            }
        }));
        this.sessionChannel = new Holder<>(new ScanResultAdapter<BooleanValue>(this) {
            @Override
            public void onSuccess(BooleanValue receiverInitialized) {
                EventSyncManager p = EventSyncManager.this;
                // Sync starts at most once, and only when consent is required, the receiver
                // reports it is initialized, and sync is not already running.
                if (!p.running && p.connectivity.isConsentRequired() && receiverInitialized.getValue()) {
                    p.initChannels();
                    p.resetQueueStates();
                    p.startSync();
                }
            }
        });
        this.packageChannel = new Holder<>(new ScanResultAdapter<KeyBundle>(this) {
            @Override
            public void onSuccess(KeyBundle storageSet) {
                if (ConfigRegistry.RandomTokenNames.fourthTokenName().equals(storageSet.getKey())) {
                    EventSyncManager p = EventSyncManager.this;
                    // A batch is dispatched unless both the report upload and the batch upload are
                    // already in flight.
                    if (!p.batchUploading || !p.uploading) {
                        p.dispatchBatch();
                    }
                }
            }
        });
    }

    @Override
    public void onDeviceEvent() {
        if (this.sendTimer != null) {
            this.sendTimer.cancel();
        }
        if (this.batchTimer != null) {
            this.batchTimer.cancel();
        }
        this.bus.unsubscribe(Measurement.class, this.eventChannel);
        this.bus.unsubscribe(TextValue.class, this.stateChannel);
        this.bus.unsubscribe(FlagEvent.class, this.connectionChannel);
        this.bus.unsubscribe(EventRecord3.class, this.deviceChannel);
        this.bus.unsubscribe(SignalEvent.class, this.infoChannel);
        this.bus.unsubscribe(BooleanValue.class, this.sessionChannel);
        this.bus.unsubscribe(KeyBundle.class, this.packageChannel);
        // CHECK_ENABLED is true, so this clears the in-flight flag and lets a new location request
        // be issued.
        this.throttle.setFlag(!CHECK_ENABLED);
        this.throttle.setValue(null);
        resetQueueStates();
        processPendingEvents();
        this.running = SKIP_DEFAULT;
        register();
    }

    @Override
    public void onAuthEvent() {
        if (this.connectivity.isConsentRequired()) {
            startSync();
        }
    }

    @Override
    public void unregister() {
        super.unregister();
        // All subscriptions are dropped first, and only the connection and session channels are
        // put back. The rest are restored by initChannels, which runs only when consent is
        // required.
        this.bus.unregisterAll(getName());
        this.bus.subscribe(FlagEvent.class, this.connectionChannel);
        this.bus.subscribe(BooleanValue.class, this.sessionChannel);
        if (this.connectivity.isConsentRequired()) {
            initChannels();
            // Posted so the state reset runs on the dispatcher after registration has finished.
            post(new Runnable() {
                @Override
                public void run() {
                    resetQueueStates();
                }
            });
        }
    }

    @Override
    public void onDataEvent() {
        this.jobScheduler.setLevel(ConfigRegistry.SdkIdConstants.sdkId());
    }

    private void onConnectionChanged(FlagEvent event) {
        // An enabled flag wipes every queued and stored event and stops listening for new ones. A
        // disabled flag resumes listening.
        if (event.getEnabled()) {
            this.queue.clear();
            this.storage.clearCache();
            this.eventQueue.clear();
            this.bus.unsubscribe(Measurement.class, this.eventChannel);
            this.bus.unsubscribe(TextValue.class, this.stateChannel);
            return;
        }
        this.bus.subscribe(Measurement.class, this.eventChannel);
        this.bus.subscribe(TextValue.class, this.stateChannel);
    }

    @Override
    public void onExit() {
        if (!this.running && this.connectivity.isConsentRequired()) {
            initChannels();
            resetQueueStates();
            startSync();
        }
    }

    private void initChannels() {
        // A persisted queue is reused when one exists, so events survive a restart. The stored
        // capacity is updated either way.
        RecordBuffer loadedQueue = this.storage.buffer();
        int queueCapacity = getQueueCapacity();
        this.storage.setLimit(queueCapacity);
        if (loadedQueue == null) {
            loadedQueue = new RecordBuffer(queueCapacity);
        }
        this.queue = loadedQueue;
        loadedQueue.setListener(this.listener);
        // State 0 is used when sync is enabled. Otherwise PENDING_STATE is used, and startSync
        // converts it back to 0 once sync is enabled.
        this.eventQueue.setState(Integer.valueOf(isSyncEnabled() ? Integer.parseInt("0") : PENDING_STATE));
        this.bus.subscribe(Measurement.class, this.eventChannel);
        this.bus.subscribe(TextValue.class, this.stateChannel);
        this.bus.subscribe(EventRecord3.class, this.deviceChannel);
        this.bus.subscribe(SignalEvent.class, this.infoChannel);
        this.bus.subscribe(KeyBundle.class, this.packageChannel);
    }

    private void processArrivals() {
        try {
            // The list is copied because queue.complete changes state 2 while the loop is running.
            for (Measurement localization : new ArrayList<>(this.queue.getState(Integer.parseInt("2")))) {
                if (localization.hasLocation()) {
                    LocationFix wifiInfo = localization.getLocation().getWifiInfo();
                    if (wifiInfo != null) {
                        this.queue.completePending(localization, this.api.geocode(wifiInfo.getGeo().getLatitude(), wifiInfo.getGeo().getLongitude()));
                    }
                }
            }
        } catch (Throwable th) {
            this.queue.moveState(Integer.parseInt("2"), PENDING_STATE);
        }
        finally {
            this.storage.setBuffer(this.queue);
            processPendingEvents();
        }
    }

    private void startSync() {
        if (isSyncEnabled()) {
            this.eventQueue.updateStates(PENDING_STATE, Integer.parseInt("0"));
        }
        this.eventQueue.replaceValue(Integer.parseInt("0"), Integer.parseInt("2"));
        scheduleBatchTimer();
        maybeLogPing();
        // RETRY_ENABLED is true, so this marks sync as running and keeps onExit and the session
        // channel from starting it again.
        this.running = RETRY_ENABLED;
    }

    private void recordEvent(String eventName) {
        // Stored as the last event time, and it also becomes the new identity's createdAt and the
        // event's elapsed value.
        long currentTime = this.clock.getDeltaMillis();
        this.storage.setTimestamp(currentTime);
        ProfileRecord2 attrs = new ProfileRecord2.Builder().setSecondary(this.sessionInfo).build();
        String sourceType = this.appState.getHandlerName();
        if (sourceType == null) {
            sourceType = "BACKGROUND";
        }
        Measurement event = attachDeviceInfo(new Measurement.Builder()
                .setType("active_localization")
                .setSessionId(UUID.randomUUID().toString())
                .setContext(attrs)
                .setDeviceId(this.installIdProvider.getInstallId())
                .setModule(eventName)
                .setSource(sourceType)
                .setEventTime(this.clock.getTimestamp()).build());
        DeviceIdentity deviceInfo = new DeviceIdentity.DeviceIdentityBuilder()
                .setInstallId(UUID.randomUUID().toString())
                .setExpiresAt(this.clock.getElapsed())
                .setCreatedAt(currentTime).build();
        event.setElapsed(currentTime);
        // State 1 means the event is waiting for a location. scheduleRetry then asks for one.
        this.queue.put(Integer.parseInt("1"), event);
        this.storage.setBuffer(this.queue);
        scheduleRetry(deviceInfo);
    }

    private void sendEventAsync(Measurement event) {
        this.api.sendSignals(event, new SingleEventCallback(this, event));
    }

    private void maybeLogPing() {
        long lastPing = this.storage.lastUpdate();
        long currentTime = this.clock.getDeltaMillis();
        long staleThreshold = getStaleThreshold();
        // A negative last-ping time means no ping is ever recorded. A ping is also recorded when
        // the stored time is after the current time, for example after a clock reset.
        if (lastPing >= 0 && (CalendarUtils.hasElapsed(lastPing, currentTime, staleThreshold)
                || CalendarUtils.isAfter(lastPing, currentTime))) {
            recordEvent("ping");
        }
    }

    private void handleArrival(final Measurement localization) {
        // Each arrival restarts the batching cycle, so a batch that was waiting is cancelled.
        if (this.batchTimer != null) {
            this.batchTimer.cancel();
        }
        boolean isDeparture = "departure".equals(localization.getModule());
        Measurement event = new Measurement(localization);
        // Departures are queued as they are and skip session info and device info. Only other
        // events remove the active localization.
        if (!isDeparture) {
            this.storage.setTimestamp(this.clock.getDeltaMillis());
            event = attachDeviceInfo(localization.toBuilder().setContext(applySessionInfo(localization.getContext())).build());
            commitQueue();
        }
        DeviceIdentity location = event.getLocation();
        // The location is already complete, so the event goes straight to geocoding. A departure
        // without one is sent as is. Anything else waits in state 1 for a location.
        if (location != null && location.isComplete()) {
            this.queue.put(Integer.parseInt("2"), event);
            this.storage.setBuffer(this.queue);
            processArrivals();
        } else if (isDeparture) {
            this.queue.put(PENDING_STATE, event);
            this.storage.setBuffer(this.queue);
            processPendingEvents();
        } else {
            this.queue.put(Integer.parseInt("1"), event);
            this.storage.setBuffer(this.queue);
            DeviceIdentity deviceInfo = new DeviceIdentity.DeviceIdentityBuilder()
                    .setInstallId(UUID.randomUUID().toString())
                    .setExpiresAt(this.clock.getElapsed())
                    .setCreatedAt(this.clock.getDeltaMillis()).build();
            // An existing partial location is reused as the request's device identity in place of
            // the new one.
            if (location != null) {
                deviceInfo = location;
            }
            scheduleRetry(deviceInfo);
        }
    }

    /**
     * Marks a single pending event as sending (state 4) and records its key. When sync is enabled
     * it goes out through both the api and the executor.
     */
    private void moveToFailed(final Measurement event) {
        Measurement enrichedEvent = new Measurement(enrichEvent(event));
        this.queue.moveTo(event, PENDING_STATE, Integer.parseInt("4"));
        this.storage.setBuffer(this.queue);
        this.eventQueue.addEntry(VersionKey.fromDeviceContext(event));
        if (isSyncEnabled()) {
            sendEventAsync(enrichedEvent);
        }
        sendEvent(enrichedEvent);
    }

    /**
     * Returns true when the timestamp is not in the future and is less than MAX_EVENT_AGE_MS old.
     * The name reads the other way round from this.
     */
    private boolean isStale(Measurement event) {
        long currentElapsed = this.clock.getElapsed();
        long eventTimestamp = event.getTimestamp();
        if (!CalendarUtils.isAfter(eventTimestamp, currentElapsed) && !CalendarUtils.hasElapsed(eventTimestamp, currentElapsed, MAX_EVENT_AGE_MS)) {
            return RETRY_ENABLED;
        }
        return SKIP_DEFAULT;
    }

    private Measurement enrichEvent(Measurement event) {
        if (isEnrichmentEnabled() && event.getLocation() != null) {
            DeviceIdentity deviceInfo = event.getLocation();
            EventBatch2 cellInfo = deviceInfo.getCellInfo();
            if (cellInfo != null) {
                // Trims the cell snapshots with RecordFilter, using the configured max locations
                // (default -90) and max retries (default 3).
                Collection<WifiScanSnapshot> updatedRecords = new RecordFilter(getMaxLocations(), getMaxRetries()).filter(cellInfo.getEvents());
                EventBatch2 updatedCellInfo = cellInfo.toBuilder().setEvents(updatedRecords).build();
                deviceInfo = deviceInfo.toBuilder().setCellInfo(updatedCellInfo).build();
            }
            event = event.toBuilder().setLocation(deviceInfo).build();
        }
        return event;
    }

    private void processPendingEvents() {
        List<Measurement> localizations = new ArrayList<>(this.queue.getState(PENDING_STATE));
        List<Measurement> completedEvents = new ArrayList<>();
        for (Measurement localization : localizations) {
            // Events without wifi or cell info are removed from the pending state. The list name
            // does not match what it holds.
            if (!isComplete(localization)) {
                completedEvents.add(localization);
            }
            Long elapsed = localization.getElapsed();
            if (elapsed != null && elapsed > MAX_EVENT_AGE_MS) {
                localization.clearElapsed();
            }
        }
        if (!completedEvents.isEmpty()) {
            this.queue.removeFromState(PENDING_STATE, completedEvents);
            this.storage.setBuffer(this.queue);
        }
        localizations = new ArrayList<>(this.queue.getState(PENDING_STATE));
        // Two or more pending events, or any active entry, are sent as a batch. A single pending
        // event is sent on its own through moveToFailed.
        if (localizations.size() > Integer.parseInt("1") || this.eventQueue.hasActiveEntry()) {
            dispatchBatch();
        } else if (!localizations.isEmpty()) {
            moveToFailed(localizations.get(Integer.parseInt("0")));
        }
    }

    private void sendEvent(Measurement event) {
        Record body;
        if (isNewPipelineEnabled()) {
            body = this.requestFactory.buildKeyValueEventRecord(event);
        } else {
            body = this.requestFactory.buildFlagsPayloadRecord(event);
        }
        this.executor.sendRequest(body, new SendCallback(this, event));
    }

    private void scheduleRetry(DeviceIdentity deviceInfo) {
        // Only one location request may be in flight. The throttle flag stays set until a result,
        // an error or the 30 s timeout.
        if (!this.throttle.isFlag()) {
            dispatchEvent(new SessionConfig.Builder()
                    .setDevice(deviceInfo)
                    .setTokens(this.throttle.getConfig())
                    .setEnabled(RETRY_ENABLED)
                    .setLocationEnabled(RETRY_ENABLED)
                    .setSensorsEnabled(RETRY_ENABLED)
                    .build());
            this.sendTimer = new DebouncedTimer(this.bus.getExecutor(getName()), new TaskCallback() {
                @Override
                public void onTimeout() {
                    runSafely(new Runnable() {
                        @Override
                        public void run() {
                            // The timeout is reported as a location error with code 13, which
                            // moves events out of state 1.
                            onLocationError(SdkError.ofTimeout(Integer.parseInt("13")));
                        }
                    });
                }
            });
            this.sendTimer.reset(SEND_DELAY_MS);
            this.throttle.setFlag(RETRY_ENABLED);
        }
    }

    private void sendBatch(List<Measurement> eventsToUpload) {
        if (isNewPipelineEnabled()) {
            // With the new pipeline no request is sent. The entries are marked directly and then
            // flushed.
            this.eventQueue.updateAllStates(eventsToUpload, PENDING_STATE, Integer.parseInt("1"));
            flushEvents();
            return;
        }
        KeySetPair batch = buildSnapshot(eventsToUpload);
        Record body = this.requestFactory.buildCollectedDataRecord(batch);
        // Cleared by DepartureSuccessTask and DepartureFailureTask. Until then, dispatchBatch
        // skips sendBatch.
        this.uploading = RETRY_ENABLED;
        this.executor.sendRequest(body, new DepartureCallback(this, batch, eventsToUpload));
    }

    private void sendBatchReport(List<Measurement> eventsToUpload) {
        KeySetPair batch = buildSnapshot(eventsToUpload);
        this.batchUploading = RETRY_ENABLED;
        this.api.sendReport(batch, new BatchCallback(this, batch, eventsToUpload));
    }

    private void scheduleBatchTimer() {
        // The timer is armed only when there is something to send, and it fires dispatchBatch
        // after SEND_DELAY_MS.
        if (!new ArrayList<>(this.queue.getState(PENDING_STATE)).isEmpty() || this.eventQueue.hasActiveEntry()) {
            this.batchTimer = new DebouncedTimer(this.bus.getExecutor(getName()), new TaskCallback() {
                @Override
                public void onTimeout() {
                    runSafely(new Runnable() {
                        @Override
                        public void run() {
                            dispatchBatch();
                        }
                    });
                }
            });
            this.batchTimer.reset(SEND_DELAY_MS);
        }
    }

    private void dispatchBatch() {
        if (this.batchTimer != null) {
            this.batchTimer.cancel();
        }
        // Pending records go into both uploads alongside the tracked entries for each role. They
        // are then marked sending (state 4) and persisted before any request starts.
        List<Measurement> pendingRecords = new ArrayList<>(this.queue.getState(PENDING_STATE));
        this.eventQueue.addAll(pendingRecords);
        List<Measurement> departureEvents = loadQueued(Integer.parseInt("0"));
        departureEvents.addAll(pendingRecords);
        List<Measurement> arrivalEvents = loadQueued(Integer.parseInt("1"));
        arrivalEvents.addAll(pendingRecords);
        this.queue.moveState(PENDING_STATE, Integer.parseInt("4"));
        this.storage.setBuffer(this.queue);
        this.eventQueue.replaceValue(Integer.parseInt("2"), Integer.parseInt("0"));
        // The report upload needs sync enabled. Each upload is skipped while its own previous
        // request is still in flight.
        if (!departureEvents.isEmpty() && isSyncEnabled() && !this.batchUploading) {
            sendBatchReport(departureEvents);
        }
        if (!arrivalEvents.isEmpty() && !this.uploading) {
            sendBatch(arrivalEvents);
        }
    }

    private List<Measurement> loadQueued(int role) {
        List<VersionKey> storeKeys = this.eventQueue.getEntriesByRole(role);
        return this.queue.getByKeys(storeKeys);
    }

    void flushEvents() {
        // Removes only keys the tracked store reports as completed, and resets the job attempt
        // counter so retries start again from zero.
        List<VersionKey> completedKeys = this.eventQueue.getCompletedKeys();
        if (!completedKeys.isEmpty()) {
            this.storage.invalidate();
            this.jobScheduler.setLevel(ConfigRegistry.SdkIdConstants.sdkId());
            this.queue.removeKeys(completedKeys);
            this.eventQueue.syncKeys(this.queue.getKeys());
            this.storage.setBuffer(this.queue);
        }
    }

    private void resetQueueStates() {
        // Events waiting for a location (state 1) or for geocoding (state 2) are demoted to
        // pending so they are not stranded.
        this.queue.moveState(Integer.parseInt("1"), PENDING_STATE);
        this.queue.moveState(Integer.parseInt("2"), PENDING_STATE);
        this.storage.setBuffer(this.queue);
    }

    private void commitQueue() {
        this.queue.removeActiveLocalization();
        this.storage.setBuffer(this.queue);
    }

    private boolean isComplete(Measurement event) {
        return event.hasLocation() && event.getLocation().hasWifiOrCellInfo();
    }

    private void updateSessionFromTracking(EventRecord3 tracking) {
        this.sessionInfo = (this.sessionInfo != null ? this.sessionInfo.toBuilder() : new EventRecord4.EventRecordBuilder())
                .setSource(tracking.getSource())
                .setTimestamp(Long.valueOf(tracking.getTimestamp()))
                .setLabel(tracking.getName())
                .setVersion(tracking.getPriority())
                .setCode(tracking.getCount())
                .build();
    }

    private void updateSessionFromInfo(SignalEvent sdkInfo) {
        this.sessionInfo = (this.sessionInfo != null ? this.sessionInfo.toBuilder() : new EventRecord4.EventRecordBuilder())
                .setSource(sdkInfo.getName())
                .build();
    }

    private void onLocationResult(TokenHolder deviceInfoWrapper) {
        if (this.sendTimer != null) {
            this.sendTimer.cancel();
        }
        DeviceIdentity deviceInfo = deviceInfoWrapper.getValue();
        this.throttle.setFlag(SKIP_DEFAULT);
        this.throttle.setValue(Boolean.valueOf(RETRY_ENABLED));
        // Only when the result filled in at least one pending event does processing continue.
        // State 2 means geocoding is still needed.
        if (this.queue.updatePending(deviceInfo, this.clock.getDeltaMillis()) > 0) {
            this.storage.setBuffer(this.queue);
            if (this.queue.getMinState() == Integer.parseInt("2")) {
                processArrivals();
            } else {
                processPendingEvents();
            }
        }
    }

    private void onLocationError(SdkError failure) {
        if (this.sendTimer != null) {
            this.sendTimer.cancel();
        }
        this.throttle.setFlag(SKIP_DEFAULT);
        this.throttle.setValue(Boolean.valueOf(SKIP_DEFAULT));
        // Each waiting event is sorted by what it holds. An event with wifi info goes on to
        // geocoding, one with other location data becomes pending, and one with no location is
        // dropped by clearState.
        List<Measurement> pendingForLocation = this.queue.getState(Integer.parseInt("1"));
        if (pendingForLocation.isEmpty()) {
            return;
        }
        List<Measurement> arrivals = new ArrayList<>();
        List<Measurement> failures = new ArrayList<>();
        for (Measurement event : pendingForLocation) {
            event.setElapsed(this.clock.getDeltaMillis());
            if (event.hasLocation()) {
                if (event.getLocation().getWifiInfo() != null) {
                    arrivals.add(event);
                } else {
                    failures.add(event);
                }
            }
        }
        this.queue.moveListTo(arrivals, Integer.parseInt("1"), Integer.parseInt("2"));
        this.queue.moveListTo(failures, Integer.parseInt("1"), PENDING_STATE);
        this.queue.clearState(Integer.parseInt("1"));
        this.storage.setBuffer(this.queue);
        if (this.queue.getMinState() == Integer.parseInt("2")) {
            processArrivals();
        } else {
            processPendingEvents();
        }
    }

    private boolean isSyncEnabled() {
        return this.config.getBoolean(SettingKeys.SYNC_ENABLED, SKIP_DEFAULT);
    }

    private int getQueueCapacity() {
        return this.config.getInt(SettingKeys.QUEUE_CAPACITY, DEFAULT_QUEUE_CAPACITY);
    }

    private boolean isEnrichmentEnabled() {
        return this.config.getBoolean(SettingKeys.ENRICHMENT_ENABLED, DEFAULT_SYNC_ENABLED);
    }

    private int getMaxLocations() {
        return this.config.getInt(SettingKeys.MAX_LOCATIONS, DEFAULT_MAX_LOCATIONS);
    }

    private int getMaxRetries() {
        return this.config.getInt(SettingKeys.MAX_RETRIES, Integer.parseInt("3"));
    }

    private long getStaleThreshold() {
        return this.config.getLong(SettingKeys.STALE_THRESHOLD, STALE_THRESHOLD_MS);
    }

    private boolean isNewPipelineEnabled() {
        return this.config.getBoolean(SettingKeys.NEW_PIPELINE_ENABLED, SKIP_DEFAULT);
    }

    private KeySetPair buildSnapshot(List<Measurement> currentBatch) {
        Set<Measurement> freshBatch = new HashSet<>();
        Set<Measurement> staleBatch = new HashSet<>();
        partitionEvents(currentBatch, freshBatch, staleBatch);
        // The stale set comes first in KeySetPair. isStale marks recent events, so "stale" here
        // means younger than one minute.
        return new KeySetPair(staleBatch, freshBatch);
    }

    private void partitionEvents(List<Measurement> currentBatch, Set<Measurement> freshBatch, Set<Measurement> staleBatch) {
        for (Measurement event : currentBatch) {
            if (isStale(event)) {
                staleBatch.add(enrichEvent(event));
            } else {
                freshBatch.add(enrichEvent(event));
            }
        }
    }

    private void enqueueDeparture(Measurement event) {
        this.queue.remove(Integer.parseInt("4"), event);
        this.storage.setBuffer(this.queue);
    }

    void handleDeparture(Measurement event) {
        VersionKey sendKey = VersionKey.fromDeviceContext(event);
        // Removes the key and the state-4 entry only if the tracked store allows it, so a
        // duplicate completion is ignored.
        if (this.eventQueue.isAllowed(sendKey)) {
            this.eventQueue.removeEntry(sendKey);
            enqueueDeparture(event);
        }
    }

    private ProfileRecord2 applySessionInfo(ProfileRecord2 attrs) {
        return this.sessionInfo != null ? attrs.toBuilder().setSecondary(this.sessionInfo).build() : attrs;
    }

    private Measurement attachDeviceInfo(Measurement event) {
        DeviceInfo2 info = this.sessionProvider.getSecondary();
        return event.toBuilder()
                .setMessage(info.getCarrier()).setName(info.getOsVersion())
                .build();
    }

    public static void scheduleLocationJob(EventSyncManager locationEventManager) {
        if (!locationEventManager.jobScheduler.isSupported(ConfigRegistry.SdkIdConstants.sdkId())) {
            JobInfo2 info;
            // No job is scheduled below Android 10 (API 29). At most MAX_JOB_ATTEMPTS (5) are made
            // until flushEvents resets the count.
            if (!ValidationUtils.isSdkAtLeast29()) {
                return;
            }
            int jobAttempts = locationEventManager.storage.count();
            if (jobAttempts < MAX_JOB_ATTEMPTS) {
                info = new JobInfo2.Builder()
                        .setLevel(ConfigRegistry.SdkIdConstants.sdkId())
                        .setLabel(ConfigRegistry.RandomTokenNames.fourthTokenName())
                        .setTag(LocationIntents.describeAction(ConfigRegistry.RandomTokenNames.fourthTokenName()))
                        .setPriority(Integer.parseInt("1"))
                        .setMode("job")
                        .setOwner(LocationReceiverJobService.class)
                        .setCached(RETRY_ENABLED).build();
                locationEventManager.jobScheduler.accepts(info);
                locationEventManager.storage.setCount(jobAttempts + Integer.parseInt("1"));
            }
        }
    }

    /**
     * Every setter is optional. A collaborator left unset stays null and fails only when it is
     * first used.
     */
    public static class Builder {
        private TimestampTracker clock;
        private ConsentManager connectivity;
        private LocationGateway api;
        private Cache storage;
        private PrefsProvider installIdProvider;
        private Controller jobScheduler;
        private CrashHandler appState;
        private TrackedStore eventQueue;
        private RequestFactory requestFactory;
        private RequestSender executor;
        private SettingsReader config;
        private ValueProvider sessionProvider;
        private final TaskDispatcher dispatcher;
        private final Context context;

        public Builder(Context context, TaskDispatcher dispatcher) {
            this.context = context;
            this.dispatcher = dispatcher;
        }

        public Builder setClock(TimestampTracker clock) {
            this.clock = clock;
            return this;
        }

        public Builder setConnectivity(ConsentManager connectivityHelper) {
            this.connectivity = connectivityHelper;
            return this;
        }

        public Builder setApi(LocationGateway api) {
            this.api = api;
            return this;
        }

        public Builder setStorage(Cache impl) {
            this.storage = impl;
            return this;
        }

        public Builder setInstallIdProvider(PrefsProvider idHelper) {
            this.installIdProvider = idHelper;
            return this;
        }

        public Builder setJobScheduler(Controller helper) {
            this.jobScheduler = helper;
            return this;
        }

        public Builder setAppState(CrashHandler appStateProvider) {
            this.appState = appStateProvider;
            return this;
        }

        public Builder setEventQueue(TrackedStore store) {
            this.eventQueue = store;
            return this;
        }

        public Builder setRequestFactory(RequestFactory requestFactory) {
            this.requestFactory = requestFactory;
            return this;
        }

        public Builder setExecutor(RequestSender executor) {
            this.executor = executor;
            return this;
        }

        public Builder setConfig(SettingsReader config) {
            this.config = config;
            return this;
        }

        public Builder setSessionProvider(ValueProvider sessionProvider) {
            this.sessionProvider = sessionProvider;
            return this;
        }

        public EventSyncManager build() {
            return new EventSyncManager(this);
        }
    }
}
