package com.alvotia.core;

import android.content.Context;
import android.os.Bundle;
import android.os.SystemClock;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.TimeUnit;

/**
 * Coordinates the collector set through a small state machine (idle, pending, active, stopping,
 * stopped) driven by dispatcher events and lifecycle calls. All mutable fields are touched from
 * posted runnables or listener callbacks, so nothing here guards them with locks.
 */
public class LocationServiceManager implements EventCallback {
    private final static String TAG = LogTags.formatTag(LocationServiceManager.class);
    private static final boolean ENABLED = true;
    private static final long ONE_HOUR_MS = TimeUnit.MINUTES.toMillis(60);
    private static final long INITIAL_DELAY_MS = TimeUnit.MINUTES.toMillis(0);
    private static final long THREE_MINUTES_MS = TimeUnit.MINUTES.toMillis(3);
    public static final long ONE_MINUTE_MS = TimeUnit.MINUTES.toMillis(1);
    private static final long THIRTY_SECONDS_MS = TimeUnit.SECONDS.toMillis(30);
    private static final String KEY = "XXJ";

    private static final String LOCALIZATION_TIMESTAMP_KEY =
        "localization_timestamp";

    public final EventSubscription<ValueHolder4> settingsSubscriber;
    private final PowerMonitor locationProvider;
    private final LocationProvider3 eventStore;
    private final TaskDispatcher dispatcher;
    private final ErrorReporter logger;
    private final DeviceCapabilities sensorHub;
    private final LocationGateway deviceInfo;
    private final ConsentManager appState;
    private final Controller jobQueue;
    private final Cache clock;
    private final PrefsProvider networkMonitor;
    public final EventSubscription<DefaultCallback> statusSubscriber;
    public final EventSubscription<StopEvent> resumeSubscriber;
    public final EventSubscription<EmptyPayload> startSubscriber;
    public final EventSubscription<DefaultCallback2> resetSubscriber;
    public final EventSubscription<EmptyListener> stopSubscriber;
    public final EventSubscription<BooleanFlag2> localeSubscriber;
    private final CrashHandler taskScheduler;
    private final WorkerThread looper;
    private final SettingsReader storage;
    private final ValueProvider settings;
    public CollectorSet worker;

    private final RequestFactory sessionStore;
    private final RequestSender permissionChecker;
    private final TimestampTracker preferences;
    private final WifiEventListener httpClient;
    public DebouncedTimer timeoutTimer;
    public DebouncedTimer refreshTimer;
    public boolean eventReceived;
    public boolean listenersRegistered;
    public AttachListener tracker;

    /**
     * Only STATE_STOPPING and STATE_STOPPED count as not running; idle, pending and active all
     * pass isRunning().
     */
    public static final int STATE_IDLE = 0;
    public static final int STATE_PENDING = 1;
    public static final int STATE_ACTIVE = 2;
    public static final int STATE_STOPPING = 3;
    public static final int STATE_STOPPED = 4;

    @SourceMarker
    public int state;
    public boolean restartPending;
    public boolean stopRequested;
    public boolean keepAlive;
    public Runnable pendingCallback;

    public LocationServiceManager(final Builder l) {
        ContextHolder.init(l.context);
        this.locationProvider = l.locationProvider;
        this.eventStore = l.eventStore;
        this.dispatcher = l.dispatcher;
        this.preferences = l.preferences;
        this.httpClient = l.httpClient;
        this.sensorHub = l.sensorHub;
        this.deviceInfo = l.deviceInfo;
        this.appState = l.appState;
        this.jobQueue = l.jobQueue;
        this.clock = l.clock;
        this.networkMonitor = l.networkMonitor;
        this.taskScheduler = l.taskScheduler;
        // Every posted runnable and both timers use this looper, which comes from the dispatcher
        // for the KEY tag.
        this.looper = dispatcher.forTag(KEY);
        this.storage = l.storage;
        this.sessionStore = l.sessionStore;
        this.permissionChecker = l.permissionChecker;
        this.settings = l.settings;
        this.logger = l.logger;
        this.worker = new CollectorSet(ContextHolder.getContext(), dispatcher,
            createModules());
        // Collectors start as soon as the manager is built, before any listener is registered, so
        // the first events from them can arrive with no subscriber attached yet.
        worker.startCollectors();
        statusSubscriber = new EventSubscription<>(SdkFacade.scope, KEY,
            new EventListener<DefaultCallback>() {
                @Override
                public void onEvent(final DefaultCallback ipv) {
                    eventReceived = true;
                    notifyStatus();
                }
            });

        resumeSubscriber = new EventSubscription<>(SdkFacade.scope, KEY,
            new EventListener<StopEvent>() {
                @Override
                public void onEvent(final StopEvent mp) {
                    // Clearing listenersRegistered lets the next registerListeners call attach a
                    // fresh tracker, and lets resetState restart the service when keepAlive is
                    // set.
                    listenersRegistered = false;
                    eventReceived = false;
                    // An active or pending session is wound down first. Only an idle or stopped
                    // manager with keepAlive set restarts straight away.
                    if (state == STATE_ACTIVE || state == STATE_PENDING) {
                        beginShutdown();
                    } else if (keepAlive) {
                        startService();
                    }
                }
            });

        startSubscriber = new EventSubscription<>(SdkFacade.scope, KEY,
            new EventListener<EmptyPayload>() {
                @Override
                public void onEvent(final EmptyPayload payload) {
                    // A start event that arrives while stopping or stopped is dropped, so the
                    // state never jumps back to active in the middle of a shutdown.
                    if (!isRunning()) {
                        return;
                    }
                    state = STATE_ACTIVE;
                    // A restart or stop that was asked for while pending is carried out here, once
                    // the session has become active.
                    if (restartPending) {
                        beginShutdown();
                    } else if (stopRequested) {
                        handleStop();
                    } else {
                        scheduleRefresh();
                        // The pending callback is only kept when keepAlive was asked for;
                        // otherwise it is dropped so a later startService does not run it.
                        if (!keepAlive) {
                            pendingCallback = null;
                        }
                    }
                }
            });

        resetSubscriber = new EventSubscription<>(SdkFacade.scope, KEY,
            new EventListener<DefaultCallback2>() {
                @Override
                public void onEvent(final DefaultCallback2 event) {
                    resetState();
                }
            });

        stopSubscriber = new EventSubscription<>(SdkFacade.scope, KEY,
            new EventListener<EmptyListener>() {
                @Override
                public void onEvent(final EmptyListener event) {
                    requestStop();
                }
            });
        localeSubscriber = new EventSubscription<>(SdkFacade.scope, KEY,
            new EventListener<BooleanFlag2>() {
                @Override
                public void onEvent(final BooleanFlag2 event) {
                    applyKeepAliveFlag(event.getValue());
                }
            });
        settingsSubscriber = new EventSubscription<>(SdkFacade.scope, KEY,
            new EventListener<ValueHolder4>() {
                @Override
                public void onEvent(final ValueHolder4 event) {
                    saveLocalizationTimestamp(ContextHolder.getContext(),
                        preferences.getDeltaMillis());
                }
            });
    }

    /**
     * When active, both timers are cancelled before the state changes to stopping, so neither can
     * fire against the new state. When pending, only a flag is set, and the start listener acts on
     * it later.
     */
    private void beginShutdown() {
        if (state == STATE_ACTIVE) {
            if (timeoutTimer != null) {
                timeoutTimer.cancel();
            }
            if (refreshTimer != null) {
                refreshTimer.cancel();
            }
            state = STATE_STOPPING;
            // If the worker never started, there is nothing to wait for, so the reset runs right
            // away instead of waiting for a reset event.
            if (worker.isStarted()) {
                dispatcher.dispatch(new EmptyValue());
            } else {
                resetState();
            }
        } else if (state == STATE_PENDING) {
            restartPending = true;
        }
    }

    private void startService() {
        // keepAlive is consumed here, so a later reset does not start the service a second time.
        keepAlive = false;
        registerListeners();
        worker.startIfNeeded(pendingCallback);
    }

    private void notifyStatus() {
        if (!isRunning()) {
            return;
        }
        worker.startIfNeeded(new Runnable() {
            @Override
            public void run() {
                // eventReceived is read when the runnable runs, not when it is posted, so a resume
                // event in between would send false.
                dispatcher.dispatch(new BooleanFlag(eventReceived));
            }
        });
    }

    /**
     * Registering is idempotent while listenersRegistered is true, which stops duplicate
     * subscribers and a second attached tracker.
     */
    private void registerListeners() {
        if (listenersRegistered) {
            return;
        }
        dispatcher.register(DefaultCallback.class, statusSubscriber);
        dispatcher.register(StopEvent.class, resumeSubscriber);
        dispatcher.register(EmptyPayload.class, startSubscriber);
        dispatcher.register(DefaultCallback2.class, resetSubscriber);
        dispatcher.register(EmptyListener.class, stopSubscriber);
        dispatcher.register(BooleanFlag2.class, localeSubscriber);
        dispatcher.register(ValueHolder4.class, settingsSubscriber);
        tracker = createTracker();
        tracker.onAttach(ContextHolder.getContext());
        listenersRegistered = true;
    }

    /**
     * In every state, storage is flushed after the stop is handled. In pending and idle states the
     * stop is only recorded, and the start listener carries it out once the session becomes
     * active.
     */
    private void handleStop() {
        if (state == STATE_ACTIVE) {
            if (worker.isStarted()) {
                dispatcher.dispatch(new NoOpComponent());
            }
            beginShutdown();
        } else if (state == STATE_PENDING) {
            stopRequested = true;
        } else {
            stopRequested = true;
        }
        SdkServices.getStorage().onFlush();
    }

    /**
     * The refresh interval is read from storage each time, with three minutes as the default. Any
     * earlier timer is cancelled so only one refresh is ever pending.
     */
    private void scheduleRefresh() {
        final long interval = getRefreshIntervalMs();
        if (refreshTimer != null) {
            refreshTimer.cancel();
        }
        refreshTimer = new DebouncedTimer(looper,
            new TaskCallback() {
                @Override
                public void onTimeout() {
                    if (state == STATE_ACTIVE) {
                        beginShutdown();
                    } else if (state == STATE_IDLE || state == STATE_PENDING) {
                        scheduleRefresh();
                    }
                }
            });
        refreshTimer.reset(interval);
    }

    /**
     * The timeout is fixed at thirty seconds. On expiry it dispatches once, and only while
     * running; then it cancels itself.
     */
    private void scheduleTimeout() {
        final TaskCallback callback = new TaskCallback() {
            @Override
            public void onTimeout() {
                if (isRunning()) {
                    dispatcher.dispatch(new EmptyCallback());
                    if (timeoutTimer != null) {
                        timeoutTimer.cancel();
                    }
                }
            }
        };

        if (timeoutTimer != null) {
            timeoutTimer.cancel();
        }

        timeoutTimer = new DebouncedTimer(looper, callback);
        timeoutTimer.reset(THIRTY_SECONDS_MS);
    }

    /**
     * Each state decides whether keepAlive takes effect now or later. In stopping or stopped
     * states it is only stored, and resetState picks it up.
     */
    private void applyKeepAlive(final boolean value) {
        switch (state) {
            case STATE_IDLE:
                if (value) {
                    startService();
                }
                break;
            case STATE_PENDING:
                // A pending session cannot restart yet, so the restart is marked and the start
                // listener performs it.
                restartPending = true;
                keepAlive = value;
                break;
            case STATE_ACTIVE:
                keepAlive = value;
                beginShutdown();
                break;
            case STATE_STOPPING:
            case STATE_STOPPED:
                keepAlive = value;
                break;
        }
    }

    private void applyKeepAliveFlag(final boolean value) {
        applyKeepAlive(value);
    }

    /**
     * Runs on the looper. The threshold is the larger of the interval and the stored timeout. For
     * example, with interval 0 and the one-minute default timeout, a signal goes out once 60000 ms
     * have passed since the saved timestamp.
     */
    private void sendIfDue(final String action, final long interval) {
        dispatcher.post(KEY, SdkFacade.scope, new Runnable() {
            @Override
            public void run() {
                if (!isRunning()) {
                    return;
                }

                final long last = getLocalizationTimestamp(
                    ContextHolder.getContext());
                final long now = SystemClock.elapsedRealtime();
                // The isAfter check also sends a signal when the saved timestamp is later than
                // now, which can happen after elapsedRealtime restarts at boot.
                if (CalendarUtils.hasElapsed(last, now,
                    Math.max(interval, getTimeoutMs())) ||
                    CalendarUtils.isAfter(last, now)) {
                    sendSignal(action);
                }
            }
        });
    }

    /**
     * The tracker is detached only if it was attached. listenersRegistered itself is left
     * unchanged, so keepAlive restarts only after a resume event has cleared it.
     */
    private void resetState() {
        if (listenersRegistered) {
            tracker.onDetach(ContextHolder.getContext());
        }
        state = STATE_IDLE;
        restartPending = false;
        stopRequested = false;
        if (keepAlive && !listenersRegistered) {
            startService();
        }
    }

    /**
     * The state is set to stopped before dispatching, so every isRunning check fails from this
     * point on.
     */
    private void requestStop() {
        state = STATE_STOPPED;
        if (worker.isStarted()) {
            dispatcher.dispatch(new NoopMetric());
        } else {
            resetState();
        }
    }

    /**
     * Marking pending has no effect on an active session, which stops a repeated start intent from
     * moving it backwards.
     */
    private void markPending() {
        if (state != STATE_ACTIVE) {
            state = STATE_PENDING;
            scheduleTimeout();
        }
    }

    private boolean isRunning() {
        return state != STATE_STOPPING && state != STATE_STOPPED;
    }

    /**
     * Builds every collector module passed to the CollectorSet. The order of the returned list is
     * the order in which they are handed over.
     */
    private List<BaseComponent> createModules() {
        Context context = ContextHolder.getContext();
        final CellScanTask cellDetector = new CellScanTask.Builder(context, dispatcher)
            .setTimeSource(preferences)
            .setConfig(locationProvider)
            .setPermissionCheck(eventStore)
            .setScanner(httpClient)
            .setConnectivity(sensorHub)
            .setLogger(logger)
            .build();

        BaseComponent wifiScanner = new WifiScanner.Builder(context, dispatcher)
            .setSettings(storage)
            .setClock(preferences)
            .setWifi(locationProvider)
            .setSettings(storage)
            .build();

        BaseComponent locationTracker = new LocationTracker3.LocationTrackerBuilder(
            context, dispatcher)
            .setLocationManager(eventStore)
            .setSettings(storage)
            .setFilter(sensorHub)
            .setClock(preferences)
            .setSettings(storage)
            .build();

        BaseComponent motionTracker = new MotionTracker.Builder(
            context, dispatcher)
            .setStorage(storage)
            .setClock(preferences)
            .setSensorHub(sensorHub)
            .setStorage(storage)
            .build();

        BaseComponent collectionScheduler = new CollectionScheduler.Builder(
            context, dispatcher)
            .config(storage)
            .clock(preferences)
            .build();

        BaseComponent geofenceManager = new GeofenceManager(context,
            dispatcher, storage);

        BaseComponent connectivityTracker = new ConnectivityTracker.Builder(
            context, dispatcher)
            .setSensorHub(sensorHub)
            .build();

        BaseComponent sensorComponent = new SensorComponent.SensorComponentBuilder(context,
            dispatcher)
            .setSettings(storage)
            .setClock(preferences)
            .setSettings(storage)
            .build();

        BaseComponent sensorStateCoordinator = new SensorStateCoordinator.Builder(
            context, dispatcher)
            .withConsentManager(appState)
            .withClock(preferences)
            .withSettings(storage)
            .build();

        BaseComponent tripDetectionController = new TripDetectionController.Builder(
            context, dispatcher)
            .setConsent(appState)
            .setClock(preferences)
            .setStorage(clock)
            .setPermissions(sensorHub)
            .setPrefs(networkMonitor)
            .setCrashHandler(taskScheduler)
            .setSettings(storage)
            .build();

        BaseComponent eventSyncManager = new EventSyncManager.Builder(
            context, dispatcher)
            .setConnectivity(appState)
            .setConfig(storage)
            .setApi(deviceInfo)
            .setClock(preferences)
            .setStorage(clock)
            .setInstallIdProvider(networkMonitor)
            .setJobScheduler(jobQueue)
            .setAppState(taskScheduler)
            .setEventQueue(new TrackedStore(
                new LocalizationSendingStatusStore(context)))
            .setRequestFactory(sessionStore)
            .setExecutor(permissionChecker)
            .setSessionProvider(settings)
            .build();

        BaseComponent deviceStateTracker = new DeviceStateTracker.TrackerBuilder(context,
            dispatcher)
            .setSettings(appState)
            .setStorage(clock)
            .setConfig(storage)
            .build();

        BaseComponent locationTracker2 = new LocationTracker.LocationTrackerBuilder(
            context, dispatcher)
            .setLocator(preferences)
            .setConfig(appState)
            .setStateSource(clock)
            .setReadiness(sensorHub)
            .setSettings(storage)
            .build();

        BaseComponent settingsTracker = new SettingsTracker.Builder(context, dispatcher)
            .setClock(preferences)
            .setLocationProvider(appState)
            .setStateSource(clock)
            .setReadiness(sensorHub)
            .setSettings(storage)
            .build();

        BaseComponent configTracker = new ConfigTracker.Builder(context, dispatcher)
            .setJobQueue(jobQueue)
            .setLocationProvider(appState)
            .setClock(preferences)
            .setStateSource(clock)
            .setReadiness(sensorHub)
            .setSettings(storage)
            .build();

        BaseComponent stateMonitor = new StateMonitor
            .Builder(context, dispatcher)
            .setLocator(appState)
            .setExecutor(deviceInfo)
            .build();

        BaseComponent scheduleChecker =
            new ScheduleChecker.Builder(context, dispatcher)
                .withConsent(appState)
                .withClock(preferences)
                .withSettings(storage)
                .build();

        return Arrays.asList(cellDetector, wifiScanner, locationTracker, motionTracker, collectionScheduler,
            geofenceManager, connectivityTracker, sensorComponent, sensorStateCoordinator, tripDetectionController,
            eventSyncManager, deviceStateTracker, locationTracker2, settingsTracker, configTracker, stateMonitor, scheduleChecker);
    }

    private void sendSignal(final String action) {
        registerListeners();
        worker.startIfNeeded(new Runnable() {
            @Override
            public void run() {
                dispatcher.dispatch(new TextValue(action));
            }
        });
    }

    private long getRefreshIntervalMs() {
        return storage.getLong(SettingKeys.refreshInterval,
            THREE_MINUTES_MS);
    }

    private long getTimeoutMs() {
        return storage.getLong(SettingKeys.timeoutInterval,
            ONE_MINUTE_MS);
    }

    private boolean isFeatureEnabled() {
        return storage.getBoolean(SettingKeys.jobSchedulerEnabled,
            ENABLED);
    }

    /**
     * The job-scheduler tracker is used only on API 26 and above, and only when the stored flag
     * allows it (true by default). Otherwise the service starter is used.
     */
    public AttachListener createTracker() {
        if (ValidationUtils.isSdkAtLeast26() && isFeatureEnabled()) {
            return new LocationJobScheduler();
        }

        return new LocationServiceStarter();
    }

    private String describeIntent(final String action) {
        final StringBuilder b = new StringBuilder();
        b.append("New Intent Received. ")
            .append("Description: ");
        if (action.equals(ConfigRegistry.ServiceStateNames.serviceRandomAction())) {
            b.append("[Start service]");
        } else if (action.equals(ConfigRegistry.ServiceStateNames.serviceRandomName())) {
            b.append("[Stop service]");
        } else if (action.equals(ConfigRegistry.ServiceStateNames.serviceExtraKey())) {
            b.append("[Disable service]");
        } else if (action.equals(ConfigRegistry.RandomTokenNames.eighthTokenName())) {
            b.append("[Location Recovery]");
        } else {
            b.append("[New custom intent received: ")
                .append(LocationIntents.describeAction(action))
                .append("]");
        }
        return b.toString();
    }

    public void saveLocalizationTimestamp(final Context context,
                                           final long deltaMillis) {
        openPreferences(context)
            .putLong(LOCALIZATION_TIMESTAMP_KEY, deltaMillis)
            .commit();
    }

    /**
     * The fallback repeats the same lookup once after an IllegalArgumentException. If the second
     * attempt fails too, the exception propagates.
     */
    private PreferenceStore.PrefsEntry openPreferences(final Context context) {
        try {
            return PreferenceStore.getInstance(context)
                .getEntry(ConfigRegistry.LocationReceiverNames.locationBroadcastReceiverClassName());
        } catch (final IllegalArgumentException expected) {
            return PreferenceStore.getInstance(context)
                .getEntry(ConfigRegistry.LocationReceiverNames.locationBroadcastReceiverClassName());
        }
    }

    /**
     * Returns 0 when nothing has been saved, so the first sendIfDue counts as due.
     */
    public long getLocalizationTimestamp(final Context context) {
        return openPreferences(context)
            .getLong(LOCALIZATION_TIMESTAMP_KEY, 0);
    }

    @Override
    public void onStart() {
        // Attaches listeners and stops the collectors when running. Stopping or stopped states are
        // left unchanged.
        dispatcher.post(KEY, SdkFacade.scope, new Runnable() {
            @Override
            public void run() {
                if (!isRunning()) {
                    return;
                }
                registerListeners();
                worker.stopCollectors();
            }
        });
    }

    @Override
    public void onStop() {
        dispatcher.post(KEY, SdkFacade.scope, new Runnable() {
            @Override
            public void run() {
                handleStop();
            }
        });
    }

    @Override
    public void onStartWithReason(final String action) {
        sendIfDue(action, ONE_HOUR_MS);
    }

    @Override
    public void onStopWithReason(final String action) {
        sendIfDue(action, INITIAL_DELAY_MS);
    }

    @Override
    public void onStartWithExtras(final String action, final Bundle extras) {
        dispatcher.post(KEY, SdkFacade.scope, new Runnable() {
            @Override
            public void run() {
                if (!isRunning()) {
                    return;
                }

                registerListeners();
                worker.startIfNeeded(new Runnable() {
                    @Override
                    public void run() {
                        handleIntent(action, extras);
                    }
                });
            }
        });
    }

    /**
     * Posted again so the state is checked after the worker has started, since a stop may have
     * arrived in the meantime.
     */
    private void handleIntent(final String action, final Bundle extras) {
        dispatcher.post(KEY, SdkFacade.scope, new Runnable() {
            @Override
            public void run() {
                if (!isRunning()) {
                    return;
                }

                if (action.equals(ConfigRegistry.ServiceStateNames.serviceRandomAction())) {
                    markPending();
                } else if (action.equals(ConfigRegistry.ServiceStateNames.serviceRandomName())) {
                    beginShutdown();
                } else if (action.equals(ConfigRegistry.ServiceStateNames.serviceExtraKey())) {
                    handleStop();
                } else if (action.equals(ConfigRegistry.RandomTokenNames.eighthTokenName())) {
                    // location recovery intents are not forwarded
                } else {
                    // Unrecognised actions are forwarded together with their extras.
                    dispatcher.dispatch(new KeyBundle(action, extras));
                }
            }
        });
    }

    @Override
    public void runOrDefer(final boolean lifecycle,
                            final Runnable callback) {
        dispatcher.post(KEY, SdkFacade.scope, new Runnable() {
            @Override
            public void run() {
                // A lifecycle request stores its callback to run when the service starts. A plain
                // request runs at once if the manager is running and is dropped otherwise.
                if (lifecycle) {
                    pendingCallback = callback;
                    applyKeepAlive(true);
                } else if (isRunning()) {
                    registerListeners();
                    worker.startIfNeeded(callback);
                }
            }
        });
    }

    /**
     * Marks the possible values of the manager state.
     */
    @Retention(RetentionPolicy.SOURCE)
    public @interface SourceMarker {
    }

    public static class Builder {
        private PowerMonitor locationProvider;
        private LocationProvider3 eventStore;
        private RequestFactory sessionStore;
        private RequestSender permissionChecker;
        private TaskDispatcher dispatcher;
        private TimestampTracker preferences;
        private WifiEventListener httpClient;
        private DeviceCapabilities sensorHub;
        private Context context;
        private LocationGateway deviceInfo;
        private ConsentManager appState;
        private Controller jobQueue;
        private Cache clock;
        private PrefsProvider networkMonitor;
        private CrashHandler taskScheduler;
        private SettingsReader storage;
        private ErrorReporter logger;
        private ValueProvider settings;

        public Builder setTaskScheduler(
            final CrashHandler taskScheduler) {
            this.taskScheduler = taskScheduler;
            return this;
        }

        public Builder setLocationProvider(
            final PowerMonitor locationProvider) {
            this.locationProvider = locationProvider;
            return this;
        }

        public Builder setSensorHub(final DeviceCapabilities sensorHub) {
            this.sensorHub = sensorHub;
            return this;
        }

        public Builder setContext(final Context context) {
            this.context = context;
            return this;
        }

        public Builder setDispatcher(final TaskDispatcher dispatcher) {
            this.dispatcher = dispatcher;
            return this;
        }

        public Builder setEventStore(
            final LocationProvider3 eventStore) {
            this.eventStore = eventStore;
            return this;
        }

        public Builder setAppState(final ConsentManager appState) {
            this.appState = appState;
            return this;
        }

        public Builder setPreferences(final TimestampTracker preferences) {
            this.preferences = preferences;
            return this;
        }

        public Builder setHttpClient(final WifiEventListener httpClient) {
            this.httpClient = httpClient;
            return this;
        }

        public Builder setJobQueue(final Controller jobQueue) {
            this.jobQueue = jobQueue;
            return this;
        }

        public Builder setStorage(final SettingsReader storage) {
            this.storage = storage;
            return this;
        }

        public Builder setClock(final Cache clock) {
            this.clock = clock;
            return this;
        }

        public Builder setNetworkMonitor(
            final PrefsProvider networkMonitor) {
            this.networkMonitor = networkMonitor;
            return this;
        }

        public Builder setReporter(final LocationGateway deviceInfo) {
            this.deviceInfo = deviceInfo;
            return this;
        }

        public Builder setPermissionChecker(
            final RequestSender permissionChecker) {
            this.permissionChecker = permissionChecker;
            return this;
        }

        public Builder setSessionStore(
            final RequestFactory sessionStore) {
            this.sessionStore = sessionStore;
            return this;
        }

        public Builder setSettings(final ValueProvider settings) {
            this.settings = settings;
            return this;
        }

        public Builder setLogger(final ErrorReporter logger) {
            this.logger = logger;
            return this;
        }

        public LocationServiceManager build() {
            return new LocationServiceManager(this);
        }
    }
}
