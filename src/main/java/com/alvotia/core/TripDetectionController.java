package com.alvotia.core;

import android.content.Context;

import java.util.UUID;
import java.util.concurrent.TimeUnit;

public class TripDetectionController extends BaseComponent {
    public static final boolean FORCE_RESTART = false;
    private static final boolean DEBUG_ENABLED = true;
    private static final String TAG = LogTags.formatTag(TripDetectionController.class);
    public static final long RECENT_WINDOW_MILLIS = TimeUnit.MINUTES.toMillis(3);
    private static final int DEFAULT_RETRY_LIMIT = 10;
    public static final int MAX_RETRIES = DEFAULT_RETRY_LIMIT;
    private final TimestampTracker clock;
    private final ConsentManager motionSource;
    private final DeviceCapabilities permissions;
    private final Cache storage;
    private final CrashHandler appState;
    private final PrefsProvider deviceInfo;
    private final SettingsReader settings;
    public MotionFilter decider;
    public boolean isTracking;
    public boolean foregroundOnly;
    public boolean started;
    public ToggleState eventGate;
    public int retryCount;
    public DeviceIdentity currentTrip;
    private String lastLocalizationId;
    public TimeWindow currentState;
    public boolean arrivalReported;
    public Holder<TimedValue2> locationListener;
    public Holder<BooleanValue> sessionListener;
    public Holder<ValueKey> visibilityListener;

    public static class Builder {
        private final TaskDispatcher dispatcher;
        private final Context context;
        private TimestampTracker clock;
        private ConsentManager consent;
        private DeviceCapabilities permissions;
        private Cache storage;
        private PrefsProvider prefs;
        private CrashHandler crashHandler;
        private SettingsReader settings;

        public Builder(Context context,
                       TaskDispatcher dispatcher) {
            this.context = context;
            this.dispatcher = dispatcher;
        }

        public static Context getContext(Builder builder) {
            return builder.context;
        }

        public static TaskDispatcher getDispatcher(Builder builder) {
            return builder.dispatcher;
        }

        public static TimestampTracker getClock(Builder builder) {
            return builder.clock;
        }

        public static PrefsProvider getPrefs(Builder builder) {
            return builder.prefs;
        }

        public static ConsentManager getConsent(Builder builder) {
            return builder.consent;
        }

        public static Cache getStorage(Builder builder) {
            return builder.storage;
        }

        public static CrashHandler getCrashHandler(Builder builder) {
            return builder.crashHandler;
        }

        public static DeviceCapabilities getPermissions(Builder builder) {
            return builder.permissions;
        }

        public static SettingsReader getSettings(Builder builder) {
            return builder.settings;
        }

        public Builder setClock(TimestampTracker value) {
            this.clock = value;
            return this;
        }

        public Builder setConsent(ConsentManager value) {
            this.consent = value;
            return this;
        }

        public Builder setPermissions(DeviceCapabilities value) {
            this.permissions = value;
            return this;
        }

        public Builder setStorage(Cache value) {
            this.storage = value;
            return this;
        }

        public Builder setPrefs(PrefsProvider value) {
            this.prefs = value;
            return this;
        }

        public Builder setCrashHandler(CrashHandler value) {
            this.crashHandler = value;
            return this;
        }

        public Builder setSettings(SettingsReader value) {
            this.settings = value;
            return this;
        }

        public TripDetectionController build() {
            return new TripDetectionController(this);
        }
    }

    private TripDetectionController(Builder builder) {
        super(Builder.getDispatcher(builder));

        ContextHolder.init(Builder.getContext(builder));

        this.clock = Builder.getClock(builder);
        this.motionSource = Builder.getConsent(builder);
        this.storage = Builder.getStorage(builder);
        this.permissions = Builder.getPermissions(builder);
        this.appState = Builder.getCrashHandler(builder);
        this.deviceInfo = Builder.getPrefs(builder);
        this.settings = Builder.getSettings(builder);

        this.decider = new MotionDetector(settings);
        this.eventGate = new ToggleState(new Holder<>(new ScanResultAdapter<TokenHolder>(this) {
            @Override
            public void onSuccess(TokenHolder ae) {
                if (isTrackingAllowed()) forwardTripEvent(ae);
            }

            @Override
            public void onFailure(SdkError tt) {
                if (isTrackingAllowed()) handleTripFailure(tt);
            }
        }));
        this.locationListener = new Holder<>(new AbstractHandler(this) {
            @Override
            public void handleEvent(TimedValue2 ok) {
                if (isTrackingAllowed()) applyTimedValue(ok);
            }

            @Override
            public void handleSignal(SdkError tt) {
                if (isTrackingAllowed()) retryTracking(tt);
            }
        });
        this.sessionListener = new Holder<>(new ScanResultAdapter<BooleanValue>(this) {
            @Override
            public void onSuccess(BooleanValue value) {
                if (!started && isTrackingAllowed() && value.getValue()) {
                    bindEventSource();
                    beginTracking();
                }
            }
        });
        visibilityListener = new Holder<>(new ScanResultAdapter<ValueKey>(this) {
            @Override
            public void onSuccess(ValueKey value) {
                if (isTrackingAllowed()) {
                    if ("FOREGROUND".equals(value.getValue()))
                        foregroundOnly = true;
                }
            }
        });
    }

    private boolean isBlocked() {
        return !permissions.isAirplaneModeOn();
    }

    private void bindEventSource() {
        bus.addSubscription(TokenHolder.class, eventGate.getConfig());
    }

    private void beginTracking() {
        isTracking = true;
        String appState = this.appState.getHandlerName();
        foregroundOnly = "FOREGROUND".equals(appState);
        if (isBlocked()) {
            dispatchEvent(new ValueHolder2(locationListener));
        } else {
            reportCurrentTrip();
        }
        started = true;
        retryCount = 0;
    }

    @Override
    public void onAuthEvent() {
        if (isTrackingAllowed()) beginTracking();
    }

    @Override
    public void onDeviceEvent() {
        bus.removeSubscription(TokenHolder.class, eventGate.getConfig());
        bus.removeSubscription(BooleanValue.class, sessionListener);
        bus.removeSubscription(ValueKey.class, visibilityListener);

        started = false;
        arrivalReported = false;
        currentTrip = null;
        currentState = null;
        retryCount = 0;
        eventGate.reset();
        register();
    }

    @Override
    public void unregister() {
        super.unregister();

        bus.addSubscription(BooleanValue.class, sessionListener);
        bus.addSubscription(ValueKey.class, visibilityListener);

        currentState = storage.window();
        if (currentState == null) currentState = new TimeWindow();

        if (isTrackingAllowed()) bindEventSource();
    }

    @Override
    public void onDataEvent() {

    }

    private boolean isTrackingAllowed() {
        return settings.getBoolean(SettingKeys.KEY_117, true)
                && motionSource.isConsentRequired()
                && permissions.isGpsEnabled();
    }

    @Override
    public void onExit() {
        if (!started && isTrackingAllowed()) {
            bindEventSource();
            beginTracking();
        }
    }

    private boolean isUsableMotion(MotionActivity state) {
        return state != null && state.hasDetection() && state.getDetection().hasWifiOrCellInfo();
    }

    private void handleTripFailure(SdkError tt) {
        eventGate.setFlag(false);
        eventGate.setValue(Boolean.FALSE);
        if (!arrivalReported) {
            dispatchEvent(new TimeWindow());
        }
    }

    private void retryTracking(SdkError tt) {
        if (arrivalReported) return;
        reportCurrentTrip();
    }

    private void applyTimedValue(TimedValue2 ok) {
        if (ok == null) {
            if (arrivalReported) return;
        } else {
            SampleConfig networkInfo = new SampleConfig.Builder()
                    .withSampleCount(ok.getKey().getSampleCount())
                    .withThreshold(ok.getKey().getThreshold())
                    .withIntervalMillis(ok.getTimestamp())
                    .build();

            currentTrip = new DeviceIdentity.DeviceIdentityBuilder()
                    .setInstallId(UUID.randomUUID().toString())
                    .setExpiresAt(this.clock.getElapsed())
                    .setCreatedAt(this.clock.getDeltaMillis())
                    .setNetworkInfo(networkInfo)
                    .build();

            refreshCurrentTrip();

            if (currentState.getEnd().isInTransit()) {
                isTracking = false;
            } else {
                currentTrip = null;
            }
        }
        reportCurrentTrip();
    }

    private void handleLocalization(MotionActivity mv) {
        if (isUsableMotion(mv) && isNewLocation(mv.getDetection())) {
            sendTripEvent("localization", mv, UUID.randomUUID().toString());
            retryCount++;
            lastLocalizationId = mv.getDetection().getInstallId();
        }
    }

    private boolean isNewLocation(DeviceIdentity loc) {
        return lastLocalizationId == null || !lastLocalizationId.equals(loc.getInstallId());
    }

    private void forwardTripEvent(TokenHolder ae) {
        eventGate.setFlag(false);

        DeviceIdentity location = ae.getValue();
        if (currentTrip != null && currentTrip.isSameInstallAs(location)) {
            if (!currentTrip.equals(location)) {
                updateTrip(location);
                currentTrip = location;
            }
        } else if (currentTrip == null || !currentTrip.matchesWifiAndCell(location)) {
            boolean isRecent = isRecent(location.getExpiresAt());
            if (isRecent || arrivalReported) {
                if (isRecent) {
                    currentTrip = location;
                    eventGate.setValue(Boolean.TRUE);
                    arrivalReported = true;
                    refreshCurrentTrip();
                }
            } else {
                reportCurrentTrip();
            }
        }
    }

    private TimeWindow evaluateState(TimeWindow state, DeviceIdentity location) {
        state = decider.update(state, location);

        MotionActivity detection = state.getEnd();
        MotionActivity start = state.getStart();
        DeviceIdentity prevMatch = detection.getDetection();
        DeviceIdentity lastLoc = storage.identity();
        boolean hasWifiOrCellInfo = isUsableMotion(detection);

        if (detection.isUnknown()) {
            if (!MotionActivity.unknown().equals(start) && (start == null || start.isReliable())) {
                state = buildTimeWindow(detection, start);
            } else {
                handleLocalization(detection);
            }
        } else if (detection.isInTransit()) {
            if (lastLoc != null) {
                storage.release();
                sendDeparture(start);
            }

            if (hasWifiOrCellInfo && (retryCount < settings.getFloat(SettingKeys.KEY_135, MAX_RETRIES))) {
                handleLocalization(detection);
            }
        } else if (detection.isStationary()) {
            retryCount = 0;
            if (!decider.isSameLocation(lastLoc, prevMatch) && hasWifiOrCellInfo && isStateValid(state)) {
                sendTripEvent("arrival", detection, UUID.randomUUID().toString());
                storage.setIdentity(prevMatch);
            }
        }

        return state;
    }

    private void sendDeparture(MotionActivity state) {
        if (isUsableMotion(state)) {
            sendTripEvent("departure", state, UUID.randomUUID().toString());
        }
    }

    private boolean isRecent(long timestamp) {
        return clock.getElapsed() - timestamp <= RECENT_WINDOW_MILLIS;
    }

    private void reportCurrentTrip() {
        if (eventGate.getValue() == null && !eventGate.isFlag()) {
            DeviceIdentity activity = new DeviceIdentity.DeviceIdentityBuilder()
                    .setInstallId(UUID.randomUUID().toString())
                    .setExpiresAt(this.clock.getElapsed())
                    .setCreatedAt(this.clock.getDeltaMillis())
                    .build();

            dispatchEvent(new SessionConfig.Builder()
                    .setTokens(eventGate.getConfig())
                    .setDevice(currentTrip != null ? currentTrip : activity)
                    .setSensorsEnabled(foregroundOnly)
                    .setEnabled(false)
                    .setLocationEnabled(isTracking)
                    .build());
            eventGate.setFlag(true);
        }
    }

    private void sendTripEvent(String type, MotionActivity activity, String sessionId) {
        DeviceIdentity location = activity.getDetection();
        ProfileRecord2 State2 = new ProfileRecord2.Builder()
                .setSecondary(activity.getExtras())
                .build();

        String source = appState.getHandlerName();
        if (source == null) source = "BACKGROUND";

        dispatchEvent(new Measurement.Builder()
                .setLocation(location)
                .setType(type)
                .setSessionId(sessionId)
                .setContext(State2)
                .setModule("sdk_detection")
                .setDeviceId(deviceInfo.getDeviceId())
                .setSource(source)
                .setTimestamp(this.clock.getTimestamp())
                .build());
    }

    private boolean isStateValid(TimeWindow state) {
        return !state.getEnd().isStationary() || state.containsTime(RECENT_WINDOW_MILLIS);
    }

    private void refreshCurrentTrip() {
        TimeWindow state = evaluateState(currentState, currentTrip);
        if (isStateValid(state)) {
            currentState = state;
            dispatchEvent(currentState);
            storage.setWindow(currentState);
        }
    }

    private void updateTrip(DeviceIdentity updatedLocation) {
        MotionActivity prevState = currentState.getEnd();
        DeviceIdentity prevMatch = prevState.getDetection();
        MotionActivity state;
        if (updatedLocation.isSameInstallAs(prevMatch)) {
            state = prevState.toBuilder().setDetection(updatedLocation).build();
        } else {
            state = prevState;
        }

        if (!currentState.getEnd().equals(state)) {
            MotionActivity end = currentState.getStart() != null
                    ? currentState.getStart() : MotionActivity.unknown();
            TimeWindow window = new TimeWindow.TimeWindowBuilder()
                    .withEnd(end)
                    .build();

            window = evaluateState(window, updatedLocation);
            if (!currentState.equals(window)) {
                if (isStateValid(window)) {
                    currentState = window;
                    dispatchEvent(currentState);
                    storage.setWindow(currentState);
                }
            }
        }

        DeviceIdentity lastLoc = storage.identity();
        if (updatedLocation.isSameInstallAs(lastLoc) && !updatedLocation.equals(lastLoc)) {
            storage.setIdentity(updatedLocation);
        }
    }

    private TimeWindow buildTimeWindow(MotionActivity end, MotionActivity start) {
        TimeWindow window = new TimeWindow.TimeWindowBuilder()
                .withStart(start)
                .withEnd(end)
                .build();

        DeviceIdentity match = end.getDetection();
        DeviceIdentity prevMatch = start.getDetection();

        if (match != null && match.hasWifiOrCellInfo()) {
            if (prevMatch != null && prevMatch.hasWifiOrCellInfo()
                    && match.getCellInfo() == null) return currentState;
        } else return currentState;

        return window;
    }
}
