/*
 * Gathers six kinds of device data for incoming SessionConfig sessions and releases each session
 * once its DeviceIdentity is filled in or waiting cannot help. A session arrives through
 * locationHandler into processLocation, which reuses cached values still inside the freshness
 * window and otherwise dispatches a request and starts a timeout timer for that kind. Results and
 * errors come back through the Holder handlers into the handle, store and fail methods. These
 * update the cache, the per-class ToggleState in stateSlots and pendingFlags, then call
 * rebuildPending and flushPending to patch and send waiting sessions. Data handlers only receive
 * events after registerStates has subscribed them, and onDeviceEvent tears all state down before
 * calling register().
 */
package com.alvotia.core;

import android.content.Context;
import android.util.SparseBooleanArray;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

public class SensorStateCoordinator extends BaseComponent {

    /**
     * Indices into pendingFlags, one per cached kind; clearFlags loops over 0 through 5, so adding
     * a slot means raising that bound too.
     */
    public static final int SLOT_SCAN = 0;
    public static final int SLOT_SNAPSHOT = 1;
    public static final int SLOT_PAYLOAD = 2;
    public static final int SLOT_SENSOR = 3;
    public static final int SLOT_TIMED_VALUE = 4;
    public static final int SLOT_ENVIRONMENT = 5;

    /**
     * Default request timeout of 15,000 ms, used by every schedule method when settings has no
     * SENSOR_TIMEOUT entry.
     */
    private static final long RETRY_DELAY_MS = TimeUnit.SECONDS.toMillis(15);

    /**
     * Default freshness window of 180,000 ms, overridable through FRESHNESS_WINDOW; isWithinWindow
     * compares a value's age against it.
     */
    public static final long DEFAULT_WINDOW_MS =
            TimeUnit.MINUTES.toMillis(3);

    /**
     * Used instead of the default window only for snapshots whose isFlagA() is true, overridable
     * through ALT_FRESHNESS_WINDOW.
     */
    public static final long ALT_WINDOW_MS =
            TimeUnit.MINUTES.toMillis(3);

    /**
     * Current timeout timer per requested kind; each schedule method replaces its timer, and the
     * matching handle and fail methods cancel it.
     */
    private DebouncedTimer scanTimer;
    private DebouncedTimer snapshotTimer;
    private DebouncedTimer payloadTimer;
    private DebouncedTimer sensorTimer;
    private DebouncedTimer timedValueTimer;

    private final TimestampTracker clock;
    private final ConsentManager networkMonitor;
    private final SettingsReader config;

    private static final String TAG =
            LogTags.formatTag(SensorStateCoordinator.class);

    /**
     * True at a SLOT_* index means the cached value of that kind is fresh and rebuildPending
     * copies it into every pending session; the fail methods set it back to false.
     */
    public SparseBooleanArray pendingFlags;
    /**
     * Sessions still waiting for data; rebuildPending replaces the list with patched copies, and
     * flushPending keeps only those it did not send or fail.
     */
    public List<SessionConfig> pending;
    /**
     * Request state per event class for five kinds. A slot's value is null while an answer is
     * awaited, true once answered or not needed, and false after an error or timeout; its flag
     * marks a request with a running timer. Environment data has no slot, so it never holds back
     * flushPending.
     */
    public Map<Class<? extends Marker4>, ToggleState> stateSlots;
    /**
     * Every timer the schedule methods created, kept so onDeviceEvent can cancel them all.
     */
    private final List<DebouncedTimer> timers;

    public Holder<SessionConfig> locationHandler;
    public Holder<EventBatch> scanHandler;
    public Holder<SnapshotConfig> snapshotHandler;
    public Holder<PayloadBatch> payloadHandler;
    public Holder<SensorBatch> sensorHandler;
    public Holder<TimedValue2> timedValueHandler;
    public Holder<EnvironmentSample> environmentHandler;
    public Holder<BooleanFlag> flagHandler;

    /**
     * Last fresh value of each kind, written by the store and process methods only when inside the
     * window, and cleared by onDeviceEvent.
     */
    public EventBatch2 scanState;
    public LocationFix snapshotState;
    public TimedSamples payloadState;
    public SensorSnapshot sensorState;
    public SampleConfig timedValueState;
    public Sample environmentState;

    /**
     * Set by registerStates and cleared by onDeviceEvent; while it is false, locationHandler fails
     * sessions at once instead of gathering data for them.
     */
    public boolean subscribed;

    private SensorStateCoordinator(final Builder builder) {
        super(builder.platformInfo);

        // Initialises the shared ContextHolder, which PropertiesStore reads for its preference
        // lookups.
        ContextHolder.init(builder.context);
        clock = builder.clock;
        networkMonitor = builder.consentManager;
        config = builder.settings;

        pendingFlags = new SparseBooleanArray();
        pending = new ArrayList<>();
        stateSlots = new HashMap<>();
        timers = new ArrayList<>();

        // Sessions are only gathered while subscribed; otherwise the session's tokens receive a
        // service-unavailable error with code 13 immediately.
        locationHandler =
                new Holder<>(new ScanResultAdapter<SessionConfig>(this) {
                    @Override
                    public void onResult(SessionConfig session) {
                        if (subscribed) {
                            onLocation(session);
                        } else {
                            dispatchCommand(
                                    SdkError.ofServiceUnavailable(13),
                                    Collections.singletonList(session.getTokens())
                            );
                        }
                    }
                });

        // Each result handler below sends success to the matching handle method and errors to the
        // matching fail method, and both paths end in rebuildPending.
        scanHandler =
                new Holder<>(new EventHandler2(this) {
                    @Override
                    public void handleApi(EventBatch event) {
                        SensorStateCoordinator.this.handleScan(event);
                    }

                    @Override
                    public void handleTransaction(SdkError error) {
                        SensorStateCoordinator.this.failScan(error);
                    }
                });

        snapshotHandler =
                new Holder<>(new AbstractEventHandler2(this) {
                    @Override
                    public void processResult(SnapshotConfig snapshot) {
                        SensorStateCoordinator.this.handleSnapshot(snapshot);
                    }

                    @Override
                    public void processError(SdkError error) {
                        SensorStateCoordinator.this.failSnapshot(error);
                    }
                });

        payloadHandler =
                new Holder<>(new AbstractEventHandler(this) {
                    @Override
                    public void handleFirstEvent(PayloadBatch batch) {
                        SensorStateCoordinator.this.handlePayload(batch);
                    }

                    @Override
                    public void handleSecondEvent(SdkError error) {
                        SensorStateCoordinator.this.failPayload(error);
                    }
                });

        // Sensor samples arrive as a raw collection plus a start time, and storeSamples wraps them
        // in a SensorBatch before storing.
        sensorHandler =
                new Holder<>(new EventHandler(this) {
                    @Override
                    public void onSamples(Collection<ProfileSnapshot> collection, long startedAtMs) {
                        SensorStateCoordinator.this.storeSamples(collection, startedAtMs);
                    }

                    @Override
                    public void onSingle(SdkError error) {
                        SensorStateCoordinator.this.failSensor(error);
                    }
                });

        timedValueHandler =
                new Holder<>(new AbstractHandler(this) {
                    @Override
                    public void handleEvent(TimedValue2 timedValue) {
                        SensorStateCoordinator.this.handleTimedValue(timedValue);
                    }

                    @Override
                    public void handleSignal(SdkError error) {
                        SensorStateCoordinator.this.failTimedValue(error);
                    }
                });

        // Environment samples have no request, timer or slot; they only refresh the cache and the
        // SLOT_ENVIRONMENT flag.
        environmentHandler =
                new Holder<>(new ScanResultAdapter<EnvironmentSample>(this) {
                    @Override
                    public void onResult(EnvironmentSample value) {
                        SensorStateCoordinator.this.onEnvironment(value);
                    }
                });

        flagHandler =
                new Holder<>(new ScanResultAdapter<BooleanFlag>(this) {
                    @Override
                    public void onResult(BooleanFlag flag) {
                    }
                });

        // Starts with no cached kind marked for copying into sessions.
        clearFlags();

        // Only these five classes get slots. registerStates and onDeviceEvent subscribe and
        // unsubscribe each slot's config under its key class, and allLoaded and allDisabled
        // iterate exactly these entries.
        stateSlots.put(EventBatch.class,
                new ToggleState(scanHandler));
        stateSlots.put(SnapshotConfig.class,
                new ToggleState(snapshotHandler));
        stateSlots.put(PayloadBatch.class,
                new ToggleState(payloadHandler));
        stateSlots.put(SensorBatch.class,
                new ToggleState(sensorHandler));
        stateSlots.put(TimedValue2.class,
                new ToggleState(timedValueHandler));
    }

    private void clearFlags() {
        for (int index = 0; index <= 5; index++) {
            pendingFlags.put(index, false);
        }
    }

    /**
     * Passes every slot through ToggleState.reset; flushPending does this once all slots have
     * answered, and onDeviceEvent does it on teardown.
     */
    private void resetSlots() {
        for (ToggleState slot : stateSlots.values()) {
            slot.reset();
        }
    }

    // True only when every slot has explicitly reported a negative result.
    private boolean allDisabled() {
        // A slot that is still awaiting (null) or answered true makes the result false at once; an
        // empty map gives true.
        for (ToggleState slot : stateSlots.values()) {
            Boolean value = slot.getValue();
            if (value == null || value) {
                return false;
            }
        }
        return true;
    }

    /**
     * True once no slot is awaiting an answer, whether it answered true or false; flushPending
     * uses this to stop holding back incomplete sessions.
     */
    private boolean allLoaded() {
        for (ToggleState slot : stateSlots.values()) {
            if (slot.getValue() == null) {
                return false;
            }
        }
        return true;
    }

    // Fills the pending sessions with the cached values of every flagged slot.
    private void rebuildPending() {
        List<SessionConfig> rebuilt = new ArrayList<>();
        for (SessionConfig session : pending) {
            // Starts from the session's own values and overrides only the flagged kinds, so a
            // fresh cached value replaces whatever the session held for that kind.
            DeviceIdentity device = session.getDevice();

            EventBatch2 cell = device.getCellInfo();
            LocationFix wifi = device.getWifiInfo();
            TimedSamples geo = device.getGeoInfo();
            SensorSnapshot sensor = device.getSensorInfo();
            SampleConfig network = device.getNetworkInfo();
            Sample app = device.getAppInfo();

            if (pendingFlags.get(SLOT_SCAN)) {
                cell = scanState;
            }
            if (pendingFlags.get(SLOT_SNAPSHOT)) {
                wifi = snapshotState;
            }
            if (pendingFlags.get(SLOT_PAYLOAD)) {
                geo = payloadState;
            }
            if (pendingFlags.get(SLOT_SENSOR)) {
                sensor = sensorState;
            }
            if (pendingFlags.get(SLOT_TIMED_VALUE)) {
                network = timedValueState;
            }
            if (pendingFlags.get(SLOT_ENVIRONMENT)) {
                app = environmentState;
            }

            // Install id, expiry and creation time are carried over from the old device; only the
            // six data fields can change.
            DeviceIdentity updated = new DeviceIdentity.DeviceIdentityBuilder()
                    .setCellInfo(cell)
                    .setWifiInfo(wifi)
                    .setGeoInfo(geo)
                    .setSensorInfo(sensor)
                    .setAppInfo(app)
                    .setNetworkInfo(network)
                    .setInstallId(device.getInstallId())
                    .setExpiresAt(device.getExpiresAt())
                    .setCreatedAt(device.getCreatedAt())
                    .build();

            rebuilt.add(session.toBuilder().setDevice(updated).build());
        }
        // The patched list is swapped in before flushing, so flushPending sees the updated
        // devices.
        pending.clear();
        pending = rebuilt;
        // Every change to cached data, slot state or the session list ends here, so a flush is
        // attempted after each result, failure and new session.
        flushPending();
    }

    // Sends every complete session; once all slots have answered, the rest is sent or failed too.
    private void flushPending() {
        List<SessionConfig> remaining = new ArrayList<>();
        // Computed once before the loop. When every slot has answered, waiting longer cannot fill
        // the gaps, so incomplete sessions are released in this pass. Example: scan, snapshot,
        // sensor and timed value true and payload false gives true; with one slot still null it
        // gives false, and incomplete sessions stay pending.
        boolean forceSend = allLoaded();

        if (forceSend) {
            resetSlots();
        }

        for (SessionConfig session : pending) {
            DeviceIdentity device = session.getDevice();
            boolean fullySet = device.isComplete();

            if (fullySet || forceSend) {
                if (fullySet) {
                    dispatchEventTo(
                            new TokenHolder(session.getDevice()),
                            Collections.singletonList(session.getTokens())
                    );
                } else {
                    // An incomplete session is failed with error code 13 when allDisabled() holds
                    // or the device has no data at all; otherwise it is sent with whatever data it
                    // has.
                    if (allDisabled() || device.isEmpty()) {
                        dispatchCommand(
                                SdkError.ofServiceUnavailable(13),
                                Collections.singletonList(session.getTokens())
                        );
                    } else {
                        dispatchEventTo(
                                new TokenHolder(session.getDevice()),
                                Collections.singletonList(session.getTokens())
                        );
                    }
                }
            } else {
                // A session is kept only when it is incomplete and some slot is still awaiting an
                // answer.
                remaining.add(session);
            }
        }
        pending.clear();
        pending = remaining;
    }

    private void storeScan(
            EventBatch event,
            ToggleState slot
    ) {
        Collection<WifiScanSnapshot> events = event.getEvents();
        EventBatch2 candidate =
                new EventBatch2.EventBatchBuilder()
                        .setEvents(events)
                        .setTimestamp(event.getTimestamp())
                        .setConfirmed(event.getUrgent())
                        .build();

        // The value is cached and the slot marked true only when the batch is fresh; a stale batch
        // still reaches rebuildPending, so waiting sessions can be flushed.
        if (isWithinWindow(candidate.getTimestamp())) {
            scanState = candidate;
            pendingFlags.put(SLOT_SCAN, true);
            slot.setValue(true);
            // With no session waiting, the new data is broadcast on its own through sendSnapshot;
            // only scan and snapshot results do this.
            if (pending.isEmpty()) {
                sendSnapshot();
            }
        }

        rebuildPending();
    }

    private void storeSnapshot(
            SnapshotConfig snapshot,
            ToggleState slot
    ) {
        LocationFix candidate =
                new LocationFix.Builder()
                        .setPayload(snapshot.getPayload())
                        .setFlagB(snapshot.isFlagB())
                        .setFlagC(snapshot.isFlagC())
                        .build();

        // Freshness depends on isFlagA(): snapshots with that flag set are judged against the
        // alternative window.
        if (isSnapshotFresh(snapshot)) {
            snapshotState = candidate;
            pendingFlags.put(SLOT_SNAPSHOT, true);
            slot.setValue(true);
            if (pending.isEmpty()) {
                sendSnapshot();
            }
        }

        rebuildPending();
    }

    private void storePayload(
            PayloadBatch batch,
            ToggleState slot
    ) {
        TimedSamples candidate =
                new TimedSamples(batch.getItems(), batch.getCreatedAt());

        if (isWithinWindow(candidate.getTimestamp())) {
            payloadState = candidate;
            pendingFlags.put(SLOT_PAYLOAD, true);
            slot.setValue(true);
        }

        rebuildPending();
    }

    private void storeSensor(
            SensorBatch batch,
            ToggleState slot
    ) {
        SensorSnapshot candidate =
                new SensorSnapshot(batch.getRecords(), batch.getSentAt());

        if (isWithinWindow(candidate.getTimestamp())) {
            sensorState = candidate;
            pendingFlags.put(SLOT_SENSOR, true);
            slot.setValue(true);
        }

        rebuildPending();
    }

    private void storeTimedValue(
            TimedValue2 timedValue,
            ToggleState slot
    ) {
        // The timed value's timestamp is stored as the interval field, and that field is what both
        // this check and processLocation use as the value's age.
        SampleConfig candidate =
                new SampleConfig.Builder()
                        .withSampleCount(timedValue.getKey().getValue())
                        .withThreshold(timedValue.getKey().getThreshold())
                        .withIntervalMillis(timedValue.getTimestamp())
                        .build();

        if (isWithinWindow(candidate.getIntervalMillis())) {
            timedValueState = candidate;
            pendingFlags.put(SLOT_TIMED_VALUE, true);
            slot.setValue(true);
        }

        rebuildPending();
    }

    private void processEnvironment(EnvironmentSample eventWrapper) {
        Sample candidate =
                new Sample.Builder()
                        .setLevel(eventWrapper.getType())
                        .setTimestampMillis(eventWrapper.getTimestampMs())
                        .build();

        // Unlike the other kinds, no slot is touched, so environment data never affects allLoaded
        // or allDisabled.
        if (isWithinWindow(candidate.getTimestampMillis())) {
            environmentState = candidate;
            pendingFlags.put(SLOT_ENVIRONMENT, true);
        }

        rebuildPending();
    }

    /**
     * Age is clock.getElapsed() minus the timestamp. Example with the default 180,000 ms window:
     * elapsed 1,000,000 and timestamp 850,000 give an age of 150,000, which is fresh, while
     * timestamp 800,000 gives 200,000, which is stale. A timestamp ahead of the clock gives a
     * negative age and counts as fresh.
     */
    private boolean isWithinWindow(long timestamp) {
        long windowMs = config.getLong(
                ConfigKeys.FRESHNESS_WINDOW, DEFAULT_WINDOW_MS);
        return clock.getElapsed() - timestamp <= windowMs;
    }

    private boolean isWithinAltWindow(long timestamp) {
        long windowMs = config.getLong(
                ConfigKeys.ALT_FRESHNESS_WINDOW, ALT_WINDOW_MS);
        return clock.getElapsed() - timestamp <= windowMs;
    }

    private boolean isSnapshotFresh(SnapshotConfig snapshot) {
        return snapshot.isFlagA()
                ? isWithinAltWindow(snapshot.getPayload().getTimestamp())
                : isWithinWindow(snapshot.getPayload().getTimestamp());
    }

    /**
     * Builds a device from all six cached values, any of which may be null, stamps elapsed time as
     * expiry and the clock's delta as creation time, and sends it through dispatchEvent rather
     * than to a session's tokens.
     */
    private void sendSnapshot() {
        DeviceIdentity updated = new DeviceIdentity.DeviceIdentityBuilder()
                .setGeoInfo(payloadState)
                .setWifiInfo(snapshotState)
                .setCellInfo(scanState)
                .setSensorInfo(sensorState)
                .setNetworkInfo(timedValueState)
                .setAppInfo(environmentState)
                .setExpiresAt(clock.getElapsed())
                .setCreatedAt(clock.getDeltaMillis())
                .build();
        dispatchEvent(new TokenHolder(updated));
    }

    /**
     * Skips when the slot is missing or a request is already in flight. When location is disabled
     * and the slot already has a value, nothing changes; when it is disabled and the slot is still
     * null, the slot is marked true so it does not hold back flushPending, though nothing is
     * cached.
     */
    private void scheduleScanTimeout(boolean locationEnabled) {
        ToggleState slot = stateSlots.get(EventBatch.class);
        if (slot == null || slot.isFlag() || !locationEnabled && slot.getValue() != null) {
            return;
        }
        if (locationEnabled) {
            // Dispatches the request, then replaces the timer: the previous one is dropped from
            // the list and a new one calls failScan with timeout code 7 after SENSOR_TIMEOUT,
            // which is 15,000 ms by default.
            dispatchEvent(ApiWrapper.of(slot.getConfig()));
            timers.remove(scanTimer);

            TaskCallback callback =
                    new TaskCallback() {
                        @Override
                        public void onTimeout() {
                            runSafely(new Runnable() {
                                @Override
                                public void run() {
                                    failScan(SdkError.ofTimeout(7));
                                }
                            });
                        }
                    };

            scanTimer = new DebouncedTimer(
                    bus.getExecutor(getName()),
                    callback
            );
            scanTimer.reset(config.getLong(ConfigKeys.SENSOR_TIMEOUT, RETRY_DELAY_MS));
            timers.add(scanTimer);

            // Flag true with value null marks the request as in flight, which keeps allLoaded
            // false until handleScan or failScan resolves it.
            slot.setFlag(true);
            slot.setValue(null);
        } else {
            slot.setFlag(false);
            slot.setValue(true);
        }
    }

    /**
     * Same scheme as scheduleScanTimeout, gated by the session's sensors setting, with timeout
     * code 8.
     */
    private void scheduleSnapshotTimeout(boolean sensorsEnabled) {
        ToggleState slot = stateSlots.get(SnapshotConfig.class);
        if (slot == null || slot.isFlag() || !sensorsEnabled && slot.getValue() != null) {
            return;
        }
        if (sensorsEnabled) {
            dispatchEvent(SourceKind.ofSecondary(slot.getConfig()));
            timers.remove(snapshotTimer);

            TaskCallback callback = new TaskCallback() {
                @Override
                public void onTimeout() {
                    runSafely(new Runnable() {
                        @Override
                        public void run() {
                            failSnapshot(SdkError.ofTimeout(8));
                        }
                    });
                }
            };

            snapshotTimer = new DebouncedTimer(
                    bus.getExecutor(getName()),
                    callback
            );
            snapshotTimer.reset(config.getLong(ConfigKeys.SENSOR_TIMEOUT, RETRY_DELAY_MS));
            timers.add(snapshotTimer);

            slot.setFlag(true);
            slot.setValue(null);
        } else {
            slot.setFlag(false);
            slot.setValue(true);
        }
    }

    /**
     * Payload has no enable switch: it is requested only while the slot has no answer and nothing
     * is in flight, and the timeout fails it with code 12.
     */
    private void schedulePayloadTimeout() {
        ToggleState slot = stateSlots.get(PayloadBatch.class);
        if (slot == null || slot.isFlag() || slot.getValue() != null) {
            return;
        }
        dispatchEvent(ValueWrapper.of(slot.getConfig()));
        timers.remove(payloadTimer);

        TaskCallback callback = new TaskCallback() {
            @Override
            public void onTimeout() {
                runSafely(new Runnable() {
                    @Override
                    public void run() {
                        failPayload(SdkError.ofTimeout(12));
                    }
                });
            }
        };

        payloadTimer = new DebouncedTimer(
                bus.getExecutor(getName()),
                callback
        );
        payloadTimer.reset(config.getLong(ConfigKeys.SENSOR_TIMEOUT, RETRY_DELAY_MS));
        timers.add(payloadTimer);

        slot.setFlag(true);
        slot.setValue(null);
    }

    /**
     * Same scheme as scheduleScanTimeout, gated by session.isEnabled(), with timeout code 10.
     */
    private void scheduleSensorTimeout(boolean enabled) {
        ToggleState slot = stateSlots.get(SensorBatch.class);

        if (slot == null
                || slot.isFlag()
                || !enabled && slot.getValue() != null) {
            return;
        }

        if (enabled) {
            dispatchEvent(ValueHolder.of(slot.getConfig()));
            timers.remove(sensorTimer);

            TaskCallback callback = new TaskCallback() {
                @Override
                public void onTimeout() {
                    runSafely(new Runnable() {
                        @Override
                        public void run() {
                            failSensor(SdkError.ofTimeout(10));
                        }
                    });
                }
            };

            sensorTimer = new DebouncedTimer(
                    bus.getExecutor(getName()),
                    callback
            );
            sensorTimer.reset(config.getLong(ConfigKeys.SENSOR_TIMEOUT, RETRY_DELAY_MS));
            timers.add(sensorTimer);

            slot.setFlag(true);
            slot.setValue(null);
        } else {
            slot.setFlag(false);
            slot.setValue(true);
        }

    }

    /**
     * Like schedulePayloadTimeout, this requests only while the slot is unanswered and idle; the
     * timeout fails it with code 11.
     */
    private void scheduleTimedValueTimeout() {
        ToggleState slot = stateSlots.get(TimedValue2.class);

        if (slot == null
                || slot.getValue() != null
                || slot.isFlag()) {
            return;
        }

        dispatchEvent(new ValueHolder2(slot.getConfig()));
        timers.remove(timedValueTimer);

        TaskCallback callback = new TaskCallback() {
            @Override
            public void onTimeout() {
                runSafely(new Runnable() {
                    @Override
                    public void run() {
                        failTimedValue(SdkError.ofTimeout(11));
                    }
                });
            }
        };

        timedValueTimer = new DebouncedTimer(
                bus.getExecutor(getName()),
                callback
        );
        timedValueTimer.reset(config.getLong(ConfigKeys.SENSOR_TIMEOUT, RETRY_DELAY_MS));
        timers.add(timedValueTimer);

        slot.setFlag(true);
        slot.setValue(null);
    }


    /**
     * Reached only while subscribed, through locationHandler.
     */
    private void onLocation(SessionConfig session) {
        processLocation(session);
    }

    /**
     * A result ends any in-flight request: the flag is cleared and the slot counted as answered,
     * the timer is cancelled, and then storeScan decides whether the data is fresh enough to
     * cache.
     */
    private void handleScan(EventBatch event) {
        ToggleState slot = stateSlots.get(EventBatch.class);

        if (slot != null) {
            if (slot.isFlag()) {
                slot.setFlag(false);
                slot.setValue(true);
            }

            if (scanTimer != null) {
                scanTimer.cancel();
            }

            storeScan(event, slot);
        }
    }

    /**
     * Only a snapshot with isFlagA() true ends the request and cancels its timer. Any other
     * snapshot is still stored if fresh, but the flag and timer stay, so the request resolves
     * later through another snapshot or the timeout.
     */
    private void handleSnapshot(SnapshotConfig snapshot) {
        ToggleState slot = stateSlots.get(SnapshotConfig.class);

        if (slot != null) {
            if (snapshot.isFlagA()) {
                slot.setFlag(false);
                slot.setValue(true);
                if (snapshotTimer != null) {
                    snapshotTimer.cancel();
                }
            }

            storeSnapshot(snapshot, slot);
        }
    }

    private void handlePayload(PayloadBatch batch) {
        ToggleState slot = stateSlots.get(PayloadBatch.class);

        if (slot != null) {
            if (slot.isFlag()) {
                slot.setFlag(false);
                slot.setValue(true);
            }

            if (payloadTimer != null) {
                payloadTimer.cancel();
            }

            storePayload(batch, slot);
        }
    }

    /**
     * Wraps the raw samples in a SensorBatch, then follows the same steps as handleScan.
     */
    private void storeSamples(Collection<ProfileSnapshot> collection, long startedAtMs) {
        ToggleState slot = stateSlots.get(SensorBatch.class);

        SensorBatch batch = new SensorBatch(collection, startedAtMs);

        if (slot != null) {
            if (slot.isFlag()) {
                slot.setFlag(false);
                slot.setValue(true);
            }

            if (sensorTimer != null) {
                sensorTimer.cancel();
            }

            storeSensor(batch, slot);
        }
    }

    private void handleTimedValue(TimedValue2 timedValue) {
        ToggleState slot = stateSlots.get(TimedValue2.class);

        if (slot != null) {
            if (slot.isFlag()) {
                slot.setFlag(false);
                slot.setValue(true);
            }

            if (timedValueTimer != null) {
                timedValueTimer.cancel();
            }

            storeTimedValue(timedValue, slot);
        }
    }

    /**
     * On an error or timeout, the slot resolves to false and the SLOT_SCAN flag is cleared, so the
     * cached value is no longer copied into sessions; rebuildPending may then release sessions if
     * this was the last open slot.
     */
    private void failScan(SdkError error) {
        ToggleState slot = stateSlots.get(EventBatch.class);

        if (slot != null) {
            if (scanTimer != null) {
                scanTimer.cancel();
            }

            slot.setFlag(false);
            slot.setValue(false);
            pendingFlags.put(SLOT_SCAN, false);

            rebuildPending();
        }
    }

    /**
     * Same steps as failScan, applied to the snapshot slot and flag.
     */
    private void failSnapshot(SdkError error) {
        ToggleState slot = stateSlots.get(SnapshotConfig.class);

        if (slot != null) {
            if (snapshotTimer != null) {
                snapshotTimer.cancel();
            }

            slot.setFlag(false);
            slot.setValue(false);
            pendingFlags.put(SLOT_SNAPSHOT, false);

            rebuildPending();
        }
    }

    private void failPayload(SdkError error) {
        ToggleState slot = stateSlots.get(PayloadBatch.class);

        if (slot != null) {
            if (payloadTimer != null) {
                payloadTimer.cancel();
            }

            slot.setFlag(false);
            slot.setValue(false);
            pendingFlags.put(SLOT_PAYLOAD, false);

            rebuildPending();
        }
    }

    /**
     * Same steps as failScan, applied to the sensor slot and flag.
     */
    private void failSensor(SdkError error) {
        ToggleState slot = stateSlots.get(SensorBatch.class);

        if (slot != null) {
            if (sensorTimer != null) {
                sensorTimer.cancel();
            }

            slot.setFlag(false);
            slot.setValue(false);
            pendingFlags.put(SLOT_SENSOR, false);

            rebuildPending();
        }
    }

    private void failTimedValue(SdkError error) {
        ToggleState slot = stateSlots.get(TimedValue2.class);

        if (slot != null) {
            if (timedValueTimer != null) {
                timedValueTimer.cancel();
            }

            slot.setFlag(false);
            slot.setValue(false);
            pendingFlags.put(SLOT_TIMED_VALUE, false);

            rebuildPending();
        }
    }

    /**
     * Marks the kind as answered without touching its flag or timer; processLocation uses this
     * when the session already has the data or a fresh cached value exists.
     */
    private void enableSlot(Class<? extends Marker4> eventClass) {
        ToggleState slot = stateSlots.get(eventClass);
        if (slot != null) {
            slot.setValue(true);
        }
    }

    private void onEnvironment(EnvironmentSample eventWrapper) {
        processEnvironment(eventWrapper);
    }

    // Uses fresh cached values where possible, otherwise requests them with a timeout.
    private void processLocation(SessionConfig session) {
        DeviceIdentity device = session.getDevice();

        // Each of the five slotted kinds takes the same three-way choice: if the session already
        // has the data, the slot is marked answered; if a fresh cached value exists, the slot is
        // marked answered and flagged for copying; otherwise the data is requested. Example: a
        // session without wifi info, while snapshotState is 60,000 ms old under the default
        // window, gets the cached snapshot copied in by rebuildPending.
        if (device.getCellInfo() == null) {
            if (scanState != null && isWithinWindow(scanState.getTimestamp())) {
                enableSlot(EventBatch.class);
                pendingFlags.put(SLOT_SCAN, true);
            } else {
                scheduleScanTimeout(session.isLocationEnabled());
            }
        } else {
            enableSlot(EventBatch.class);
        }

        if (device.getWifiInfo() == null) {
            if (snapshotState != null && isWithinWindow(snapshotState.getTimestamp())) {
                enableSlot(SnapshotConfig.class);
                pendingFlags.put(SLOT_SNAPSHOT, true);
            } else {
                scheduleSnapshotTimeout(session.isSensorsEnabled());
            }
        } else {
            enableSlot(SnapshotConfig.class);
        }

        if (device.getGeoInfo() == null) {
            if (payloadState != null && isWithinWindow(payloadState.getTimestamp())) {
                enableSlot(PayloadBatch.class);
                pendingFlags.put(SLOT_PAYLOAD, true);
            } else {
                schedulePayloadTimeout();
            }
        } else {
            enableSlot(PayloadBatch.class);
        }

        if (device.getSensorInfo() == null) {
            if (sensorState != null && isWithinWindow(sensorState.getTimestamp())) {
                enableSlot(SensorBatch.class);
                pendingFlags.put(SLOT_SENSOR, true);
            } else {
                scheduleSensorTimeout(session.isEnabled());
            }
        } else {
            enableSlot(SensorBatch.class);
        }

        if (device.getNetworkInfo() == null) {
            if (timedValueState != null && isWithinWindow(timedValueState.getIntervalMillis())) {
                enableSlot(TimedValue2.class);
                pendingFlags.put(SLOT_TIMED_VALUE, true);
            } else {
                scheduleTimedValueTimeout();
            }
        } else {
            enableSlot(TimedValue2.class);
        }

        // Environment data is never requested; it is copied in only when a fresh cached sample
        // already exists.
        if (device.getAppInfo() == null && (environmentState != null
                && isWithinWindow(environmentState.getTimestampMillis()))) {
            pendingFlags.put(SLOT_ENVIRONMENT, true);
        }

        // The session is added before rebuildPending, so it is patched in the same call and sent
        // at once if that completes it.
        pending.add(session);

        rebuildPending();
    }

    /**
     * The constructor needs the context and the dispatcher. The clock, consent manager and
     * settings are set through the with methods and used later without null checks, so all three
     * must be supplied before build().
     */
    public static class Builder {

        private final Context context;
        private final TaskDispatcher platformInfo;
        private TimestampTracker clock;
        private ConsentManager consentManager;
        private SettingsReader settings;

        public Builder(
                Context context,
                TaskDispatcher platformInfo
        ) {
            this.context = context;
            this.platformInfo = platformInfo;
        }

        public Builder withClock(final TimestampTracker value) {
            clock = value;
            return this;
        }

        public Builder withConsentManager(final ConsentManager value) {
            consentManager = value;
            return this;
        }

        public Builder withSettings(final SettingsReader value) {
            settings = value;
            return this;
        }

        public SensorStateCoordinator build() {
            return new SensorStateCoordinator(this);
        }
    }


    @Override
    public void onExit() {
        // Subscribes the data handlers only when consent is required and they are not subscribed
        // yet.
        if (networkMonitor.isConsentRequired() && !subscribed) {
            registerStates();
        }
    }

    @Override
    public void onDeviceEvent() {
        // Full teardown: timers are cancelled, every handler is unsubscribed, and caches, pending
        // sessions, flags and slots are reset before register() runs. Pending sessions are dropped
        // without being sent or failed.
        for (DebouncedTimer timer : timers) {
            if (timer != null) {
                timer.cancel();
            }
        }

        for (Map.Entry<Class<? extends Marker4>, ToggleState> entry : stateSlots.entrySet()) {
            bus.removeSubscription(entry.getKey(), entry.getValue().getConfig());
        }

        bus.removeSubscription(EnvironmentSample.class, environmentHandler);
        bus.removeSubscription(SessionConfig.class, locationHandler);
        bus.removeSubscription(BooleanFlag.class, flagHandler);

        // Cleared so that, until registerStates runs again, locationHandler fails incoming
        // sessions.
        subscribed = false;

        scanState = null;
        snapshotState = null;
        payloadState = null;
        sensorState = null;
        timedValueState = null;
        environmentState = null;

        pending.clear();
        clearFlags();
        resetSlots();

        register();
    }

    @Override
    public void onDataEvent() {
    }

    @Override
    public void unregister() {
        // After the base call, the location and flag handlers are subscribed, and the data
        // handlers join them only when consent is required.
        super.unregister();

        bus.addSubscription(SessionConfig.class, locationHandler);
        bus.addSubscription(BooleanFlag.class, flagHandler);

        if (networkMonitor.isConsentRequired()) {
            registerStates();
        }
    }

    @Override
    public void onAuthEvent() {
    }

    private void registerStates() {
        // Subscribes each slot's config under its event class plus the environment handler, then
        // sets subscribed so locationHandler starts gathering data for sessions.
        for (Map.Entry<Class<? extends Marker4>, ToggleState> entry : stateSlots.entrySet()) {
            bus.addSubscription(
                    entry.getKey(),
                    entry.getValue().getConfig()
            );
        }

        bus.addSubscription(EnvironmentSample.class, environmentHandler);
        subscribed = true;
    }
}
