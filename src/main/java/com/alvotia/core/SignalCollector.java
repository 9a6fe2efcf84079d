package com.alvotia.core;

import android.content.Context;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

public class SignalCollector implements Lifecycle2 {

    /**
     * Minimum spacing between upload-due reports (code 6): 8 h = 28 800 000 ms.
     */
    public static final long REPORT_INTERVAL_MS = TimeUnit.HOURS.toMillis(8L);
    /**
     * Refresh window used by needsRefresh() (code 7): 7 days = 604 800 000 ms.
     */
    public static final long getCache = TimeUnit.DAYS.toMillis(7L);
    /**
     * Fallback foreground report interval when the setting is absent: 10 s = 10 000 ms.
     */
    public static final long DEFAULT_TIMEOUT_MS = TimeUnit.SECONDS.toMillis(10L);

    private static final boolean FLAG_1 = true;
    private static final boolean FLAG_2 = true;
    private static final boolean FLAG_3 = false;
    private static final boolean FLAG_4 = true;
    private static final boolean FLAG_5 = true;
    private static final boolean FLAG_6 = true;
    private static final boolean FLAG_7 = true;

    private static final String logTag = LogTags.formatTag(SignalCollector.class);
    private static final String className;

    static {
        className = "Mq5";
    }

    public boolean refreshPending;
    public String appState;
    public Long timestamp;
    public String displayName;
    public String key;
    public String measurementDeviceId;
    public Long eventTime;
    public Double latitude;
    public Double longitude;
    public Float accuracy;
    public Long gpsTime;
    public String provider;
    public Boolean tracking;
    public Boolean verified;
    public String city;
    public String comment;
    public String token;
    public String endpoint;
    public String zone;
    public String bootId;
    public String path;
    public String region;
    public String source;
    public Boolean active;
    public String format;
    public String context;
    public Boolean strict;
    public String ssid;
    public String bssid;
    public Integer priority;
    public Double score;
    public Integer count;
    public Boolean readingFlagged;
    public Integer rssi;
    public Long eventTimestamp;
    public Integer cellId;
    public Integer mcc;
    public Integer mnc;
    public String phone;
    public String agent;
    public String locale;
    public Boolean enabled;
    public String host;
    public Boolean powerFlag;
    public Boolean networkEnabled;
    public Boolean pending;
    public Boolean cached;
    public DeviceId deviceId;
    public Long deviceIdValue;
    public List<LocationInfo> events;
    public String installingPackage;
    public Integer packageSource;
    public String initiatingPackage;
    public List<String> collectorNames;
    public String appVersion;
    public String installId;
    public Boolean hasAndroidId;
    public List<String> deniedPermissions;
    public List<String> missingPermissions;
    public Long first;
    public Long second;
    public Long packageFirstInstallTime;
    public Long bootTime;
    public Long sessionTimestamp;
    public String versionName;
    public Boolean locationEnabled;
    public Long longValue;
    public Long firstInstallTime;
    public Boolean batteryOptimized;
    public Integer pairValue;
    public List<String> patterns;
    public List<String> hosts;
    public List<String> labels;
    public List<String> tiers;
    public List<String> modes;
    public List<String> aliases;
    public List<String> groups;
    public List<String> options;
    public List<String> includes;
    public List<String> exclusions;
    public List<String> filters;
    public List<String> warnings;
    public List<String> ids;
    public List<String> notes;
    public List<String> rules;
    public List<String> scopes;
    public List<String> urls;
    public List<String> values;
    public List<String> alerts;
    public List<String> codes;
    public Boolean flagged;
    public List<CellInfo2> cellInfos;
    public Map<String, String> headers;
    public List<KeyEntry> keys;
    public String title;
    public List<Integer> pendingActions;
    public StateStore stateStore;
    public long revision;
    private final SettingsReader settings;
    public EventSubscription<StateHolder> taskSubscription;
    public EventSubscription<ValueKey> permissionSubscription;
    public EventSubscription<ValueHolder4> networkSubscription;
    public EventSubscription<BooleanValue> screenSubscription;
    public EventSubscription<PowerEvent> powerSubscription;
    public EventSubscription<EventRecord3> clockSubscription;
    public boolean firstRun;
    public boolean pendingReset;
    private final AppInfoProvider networkTracker;
    private final LocationProvider3 locationProvider;
    private final PowerMonitor powerMonitor;
    private final PrefsProvider prefs;
    private final TaskDispatcher eventBus;
    private final CrashHandler trackerStore;
    private final InfoProvider2 localeProvider;
    private final ValueProvider counters;
    private final Provider2 osProvider;
    private final ModelSource batteryProvider;
    private final TimestampTracker clock;
    private final DeviceCapabilities permissionChecker;
    public static final String[] requiredPermissions = new String[]{"android.permission.ACCESS_WIFI_STATE", "android.permission.CHANGE_WIFI_STATE", "android.permission.BLUETOOTH", "android.permission.BLUETOOTH_ADMIN", "android.permission.BLUETOOTH_CONNECT", "android.permission.BLUETOOTH_SCAN", "android.permission.RECEIVE_BOOT_COMPLETED", "android.permission.ACCESS_COARSE_LOCATION", "android.permission.ACCESS_FINE_LOCATION", "android.permission.ACCESS_BACKGROUND_LOCATION", "android.permission.ACTIVITY_RECOGNITION", "com.google.android.gms.permission.ACTIVITY_RECOGNITION", "android.permission.QUERY_ALL_PACKAGES"};
    private final SimProvider simProvider;
    private final SettingsProvider uptimeProvider;
    private final WifiEventListener adIdProvider;
    private final ApkScanner apkScanner;
    private final ValueProvider3 bootProvider;

    /**
     * ContextHolder is initialised before anything else, ahead of StateStore being built from the
     * same context.
     */
    private SignalCollector(Builder builder) {
        ContextHolder.init(Builder.getContext(builder));
        stateStore = new StateStore(Builder.getContext(builder), Builder.getPublisher(builder));
        eventBus = Builder.getEventBusOf(builder);
        networkTracker = Builder.getConfigProvider(builder);
        locationProvider = Builder.getPowerProvider(builder);
        powerMonitor = Builder.getUptimeProvider(builder);
        prefs = Builder.getPrefsProvider(builder);
        batteryProvider = Builder.getStateProvider(builder);
        localeProvider = Builder.getBatteryProvider(builder);
        osProvider = Builder.getScreenMonitor(builder);
        counters = Builder.getWifiProvider(builder);
        permissionChecker = Builder.getCounterProvider(builder);
        clock = Builder.getClockOf(builder);
        settings = Builder.getSettingsOf(builder);
        trackerStore = Builder.getTrackerOf(builder);
        adIdProvider = Builder.getAdIdProvider(builder);
        simProvider = Builder.getSimOf(builder);
        uptimeProvider = Builder.getWithRadios(builder);
        apkScanner = Builder.getContextProvider(builder);
        bootProvider = Builder.getBootProvider(builder);

        taskSubscription = new EventSubscription<>(SdkFacade.core, className, new EventListener<StateHolder>() {
            @Override
            public void onEvent(StateHolder event) {
                if (event.getValue() != null) {
                    applyResultTo(SignalCollector.this, event.getValue());
                }
            }
        });
        permissionSubscription = new EventSubscription<>(SdkFacade.core, className, new EventListener<ValueKey>() {
            @Override
            public void onEvent(ValueKey event) {
                setForegroundStateOf(SignalCollector.this, event.getKey());
            }
        });
        networkSubscription = new EventSubscription<>(SdkFacade.core, className, new EventListener<ValueHolder4>() {
            @Override
            public void onEvent(ValueHolder4 event) {
                // A risk result with a null value is ignored. Otherwise the result is applied and
                // persisted without a dispatch.
                if (event.getValue() != null) {
                    applyRiskResult(SignalCollector.this, event.getValue());
                    stateStore.setState(buildState());
                }

            }
        });
        screenSubscription = new EventSubscription<>(SdkFacade.core, className, new EventListener<BooleanValue>() {
            @Override
            public void onEvent(BooleanValue event) {
                // Screen events dispatch code 4 and power events code 5, each only while its
                // setting is on (default true).
                if (getSettingsStore(SignalCollector.this).getBoolean(SettingKeys.REPORT_ON_BOOLEAN_EVENT, FLAG_2)) {
                    dispatch(Integer.valueOf(4));
                }

            }
        });
        powerSubscription = new EventSubscription<>(SdkFacade.core, className, new EventListener<PowerEvent>() {
            @Override
            public void onEvent(PowerEvent event) {
                if (getSettingsStore(SignalCollector.this).getBoolean(SettingKeys.REPORT_ON_POWER_EVENT, FLAG_2)) {
                    dispatch(Integer.valueOf(5));
                }
            }
        });
        clockSubscription = new EventSubscription<>(SdkFacade.core, className, new EventListener<EventRecord3>() {
            @Override
            public void onEvent(EventRecord3 event) {
                sendReport();
            }
        });
    }

    public static CrashHandler getCrashHandler(SignalCollector collector) {
        return collector.trackerStore;
    }

    public static void applyResultTo(SignalCollector collector, KeyedValue keyedValue) {
        collector.applyResult(keyedValue);
    }

    public static PrefsProvider getPrefs(SignalCollector collector) {
        return collector.prefs;
    }

    public static void resetState(SignalCollector collector) {
        collector.reset();
    }

    public static boolean canCollectNow(SignalCollector collector) {
        return collector.canCollect();
    }

    public static TimestampTracker getClock(SignalCollector collector) {
        return collector.clock;
    }

    public static TaskDispatcher getEventBus(SignalCollector collector) {
        return collector.eventBus;
    }

    public static boolean identityChanged(SignalCollector collector) {
        return collector.updateIdentity();
    }

    public static void applyRiskResult(SignalCollector collector, Measurement measurement) {
        collector.applyRiskState(measurement);
    }

    public static SettingsReader getSettingsStore(SignalCollector collector) {
        return collector.settings;
    }

    public static void setForegroundStateOf(SignalCollector collector, String state) {
        collector.setForegroundState(state);
    }

    /**
     * True when no refresh time was ever stored (0) or when clock.isWithinWindow reports the
     * stored time against the 7-day getCache window.
     */
    private boolean needsRefresh() {
        long refreshTime = stateStore.getRefreshTime();
        return refreshTime == 0L || clock.isWithinWindow(refreshTime, getCache);
    }

    /**
     * Updates key and deviceId from the SIM provider and returns true if either one differed. Both
     * comparisons are null-tolerant through safeEquals, so a null-to-null pair counts as
     * unchanged.
     */
    private boolean updateIdentity() {
        KeyedValue keyedValue = simProvider.getKeyedValue();
        DeviceId newDeviceId = keyedValue.getValue();
        String newKey = keyedValue.getKey();
        boolean keyUnchanged = GeneralUtils.safeEquals(key, newKey);
        boolean changed = true;
        boolean keyChanged = FLAG_3;
        if (!keyUnchanged) {
            key = newKey;
            keyChanged = true;
        }

        if (!GeneralUtils.safeEquals(deviceId, newDeviceId)) {
            deviceId = newDeviceId;
        } else {
            // deviceId is unchanged here, so the result depends on the key alone.
            changed = keyChanged;
        }


        return changed;
    }

    private void reset() {
        displayName = null;
        key = null;
        appState = null;
        measurementDeviceId = null;
        eventTime = null;
        latitude = null;
        longitude = null;
        accuracy = null;
        gpsTime = null;
        provider = null;
        tracking = null;
        verified = null;
        ssid = null;
        bssid = null;
        rssi = null;
        eventTimestamp = null;
        cellId = null;
        mcc = null;
        mnc = null;
        priority = null;
        score = null;
        count = null;
        readingFlagged = null;
        pairValue = null;
        appVersion = null;
        hasAndroidId = null;
        deviceIdValue = null;
        networkEnabled = null;
        powerFlag = null;
        collectorNames = null;
        deniedPermissions = null;
        missingPermissions = null;
        pendingActions = null;
        deviceId = null;
        locationEnabled = null;
        longValue = null;
        firstInstallTime = null;
        installingPackage = null;
        agent = null;
        locale = null;
        enabled = null;
        batteryOptimized = null;
        host = null;
        comment = null;
        city = null;
        phone = null;
        region = null;
        token = null;
        endpoint = null;
        zone = null;
        bootId = null;
        path = null;
        hosts = null;
        modes = null;
        tiers = null;
        labels = null;
        codes = null;
        urls = null;
        ids = null;
        values = null;
        title = null;
        keys = null;
        notes = null;
        options = null;
        headers = null;
        flagged = null;
        warnings = null;
        alerts = null;
        source = null;
        active = null;
        groups = null;
        scopes = null;
        aliases = null;
        rules = null;
        patterns = null;
        pending = null;
        filters = null;
        installId = null;
        first = null;
        packageFirstInstallTime = null;
        versionName = null;
        initiatingPackage = null;
        includes = null;
        exclusions = null;
        strict = null;
        cached = null;
        context = null;
        format = null;
        events = null;
        cellInfos = null;
        timestamp = null;
        bootTime = null;
        sessionTimestamp = null;
    }

    /**
     * All three must hold: the app state is "FOREGROUND", foreground reporting is enabled (default
     * true) and the expiry window has passed.
     */
    private boolean canCollect() {
        return isForeground() && settings.getBoolean(SettingKeys.REPORT_ON_FOREGROUND, FLAG_2) && isExpired();
    }

    /**
     * Order of collection; collectCounters is skipped once firstRun has been set by
     * persistState().
     */
    private void collectAll() {
        collectOsInfo();
        collectScreen();
        collectLocale();
        collectPermissions();
        collectPower();
        collectDeviceInfo();
        collectSim();
        collectBoot();
        if (!firstRun) {
            collectCounters();
        }
    }

    private boolean isForeground() {
        String appState2 = appState;
        return appState2 != null && appState2.equals("FOREGROUND");
    }

    /**
     * Copies every field from the snapshot, nulls included. A field absent from the snapshot
     * therefore clears the previous value. The install source fields are the exception and keep
     * their old values when getGeo() is null.
     */
    public void collectDeviceInfo() {
        TimedSnapshot snapshot = prefs.readSnapshot(FLAG_3);
        deviceIdValue = snapshot.getTime();
        DeviceDetails details = snapshot.getValue();
        InstallSource installSource = details.getGeo();
        if (!(installSource == null)) {
            packageSource = installSource.getPackageSource();
            initiatingPackage = installSource.getInitiatingPackage();
            installingPackage = installSource.getInstallingPackage();
        }

        agent = details.getAgent();
        locale = details.getLocale();
        enabled = details.getEnabled();
        batteryOptimized = details.getVerified();
        host = details.getHost();
        comment = details.getComment();
        city = details.getCity();
        phone = details.getPhone();
        region = details.getRegion();
        token = details.getToken();
        endpoint = details.getEndpoint();
        zone = details.getZone();
        bootId = details.getEmail();
        path = details.getPath();
        hosts = details.getHosts();
        modes = details.getMode();
        tiers = details.getTier();
        labels = details.getLabels();
        codes = details.getCodes();
        urls = details.getUrls();
        ids = details.getIds();
        values = details.getValues();
        title = details.getTitle();
        keys = details.getEntries();
        notes = details.getNotes();
        options = details.getOptions();
        headers = details.getHeaders();
        flagged = details.getFlagged();
        warnings = details.getWarnings();
        alerts = details.getAlerts();
        source = details.getSource();
        active = details.getActive();
        groups = details.getGroups();
        scopes = details.getScopes();
        aliases = details.getAliases();
        rules = details.getRules();
        patterns = details.getPatterns();
        pending = details.getPending();
        filters = details.getFilters();
        exclusions = details.getExclusions();
        includes = details.getIncludes();
        strict = details.getStrict();
        cached = details.getCached();
        context = details.getContext();
        format = details.getFormat();
        events = details.getEvents();
        if (!pendingReset) {
            timestamp = details.getTimestamp();
        }

        // Cell candidates are gathered only when the setting is on, which defaults to false.
        // Otherwise the previous cellInfos are kept.
        if (settings.getBoolean(SettingKeys.COLLECT_CELL_INFOS, FLAG_3)) {
            cellInfos = apkScanner.findCandidates();
        }

    }

    public void collectOsInfo() {
        OsReading reading = osProvider.get();
        if (!(reading == null)) {
            priority = reading.getPriority();
            score = reading.getScore();
            count = reading.getCount();
            readingFlagged = reading.isFlagged();
        }

    }

    public void collectPower() {
        locationEnabled = adIdProvider.isLocationEnabled();
    }

    public void collectAdvertising() {
        displayName = networkTracker.getDisplayName();
        longValue = networkTracker.getLongValue();
        firstInstallTime = networkTracker.getFirstInstallTime();
        ActivityDetails activity = networkTracker.getCurrentActivity();
        if (!(activity == null)) {
            versionName = activity.getVersionName();
            packageFirstInstallTime = activity.getFirstInstallTime();
        }
    }

    public void collectWifi() {
        collectorNames = counters.getSecondary().getCollectorNames();
    }

    public void collectBoot() {
        bootTime = bootProvider.getValue();
    }

    public void collectScreen() {
        ModelInfo model = batteryProvider.getModel();
        if (!(model == null)) {
            pairValue = model.getValue();
        }
    }

    /**
     * hasAndroidId is false only for the literal "0". It is left unchanged when the snapshot or
     * its Android id is null.
     */
    public void collectLocale() {
        DeviceSnapshot snapshot = localeProvider.getConfig();
        if (!(snapshot == null)) {
            appVersion = snapshot.getAppVersion();
            installId = snapshot.getInstallId();

            if (!(snapshot.getAndroidId() == null)) {
                hasAndroidId = !snapshot.getAndroidId().equals("0");
            }
        }

    }

    public void collectSim() {
        LongPair pair = uptimeProvider.getSettings();
        if (!(pair == null)) {
            first = pair.getFirst();
            second = pair.getSecond();
        }
    }

    public void collectCounters() {
        sessionTimestamp = TimestampHolder.getInstance().getTimestamp();
    }

    /**
     * Only runtime-denied permissions are listed. Background location and activity recognition are
     * checked from SDK 29, Bluetooth connect and scan from SDK 31. On older releases these are
     * left out even when the checker returns false.
     */
    public void collectPermissions() {
        boolean coarse = permissionChecker.hasCoarseLocationPermission();
        boolean fine = permissionChecker.hasFineLocationPermission();
        boolean background = permissionChecker.hasBackgroundLocationPermission();
        boolean activityRecognition = permissionChecker.hasActivityRecognitionPermission();
        boolean bluetoothConnect = permissionChecker.hasBluetoothConnectPermission();
        boolean bluetoothScan = permissionChecker.hasBluetoothScanPermission();
        ArrayList<String> list = new ArrayList<>();

        if (!coarse) {
            list.add("android.permission.ACCESS_COARSE_LOCATION");
        }

        if (!fine) {
            list.add("android.permission.ACCESS_FINE_LOCATION");
        }

        if (ValidationUtils.isSdkAtLeast29()) {
            if (!background) {
                list.add("android.permission.ACCESS_BACKGROUND_LOCATION");
            }

            if (!activityRecognition) {
                list.add("android.permission.ACTIVITY_RECOGNITION");
            }

        }

        if (ValidationUtils.isSdkAtLeast31()) {
            if (!bluetoothConnect) {
                list.add("android.permission.BLUETOOTH_CONNECT");
            }

            if (!bluetoothScan) {
                list.add("android.permission.BLUETOOTH_SCAN");
            }

        }

        deniedPermissions = list;
        missingPermissions = missingPermissions();
        networkEnabled = locationProvider.isNetworkEnabled();
        powerFlag = powerMonitor.getPowerSaveMode();
    }

    /**
     * Collects fresh signals, then adds code 8 when the state differs from the last persisted one
     * and code 6 when isUploadDue() holds. With neither code nothing is dispatched and nothing is
     * persisted here; stop() persists in that case itself.
     */
    public void sendReport() {
        collectAll();
        ArrayList list = new ArrayList();
        if (hasChanged()) {
            list.add(Integer.valueOf(8));
        }

        if (isUploadDue()) {
            list.add(Integer.valueOf(6));
        }

        if (list.size() > 0) {
            dispatch((Integer[]) list.toArray(new Integer[0]));
        }
    }

    /**
     * Same shape as needsRefresh(): a stored upload time of 0 means "never uploaded" and always
     * counts as due. Otherwise the 8-hour REPORT_INTERVAL_MS window decides.
     */
    public boolean isUploadDue() {
        long uploadTime = stateStore.getUploadTime();
        return uploadTime == 0L || clock.isWithinWindow(uploadTime, REPORT_INTERVAL_MS);
    }

    /**
     * The window length comes from settings and falls back to 10 000 ms. An expiry time of 0 is
     * passed to the clock as is and is not treated specially here, unlike the refresh and upload
     * times.
     */
    private boolean isExpired() {
        return clock.isWithinWindow(stateStore.getExpiryTime(), settings.getLong(SettingKeys.FOREGROUND_REPORT_INTERVAL, DEFAULT_TIMEOUT_MS));
    }

    /**
     * The order matters. The state is built and dispatched while pendingActions, sessionTimestamp
     * and timestamp still hold this round's values, so those values travel with it. Only
     * afterwards are they cleared, the revision is bumped and the emptied state is stored. Moving
     * the clearing above dispatchState would send a state without its reason codes.
     */
    private void persistState() {
        CollectedState state = buildState();
        stateStore.setExpiryTime(clock.getDeltaMillis());
        stateStore.setPreviousState(state);
        eventBus.dispatchState(state);
        pendingActions = null;
        sessionTimestamp = null;
        // firstRun stays set from here on, so collectAll() skips collectCounters() on later rounds
        // and sessionTimestamp stays null after this reset.
        firstRun = FLAG_2;
        timestamp = null;
        // Once set, collectDeviceInfo() no longer copies details.getTimestamp() into timestamp.
        // Only the first dispatch after construction can carry it, unless start() restores one.
        pendingReset = true;
        revision += 1L;
        CollectedState nextState = buildState();
        stateStore.setState(nextState);
    }

    /**
     * Returns requiredPermissions minus the declared ones. The result is an empty list when all
     * are declared, and null when the declared list itself is null, so null means "unknown" rather
     * than "none missing".
     */
    private List<String> missingPermissions() {
        ArrayList list = new ArrayList<>(Arrays.asList(requiredPermissions));
        List<String> declared = permissionChecker.getDeclaredPermissions();
        if (!(declared == null)) {
            list.removeAll(declared);
            return list;
        }

        return null;
    }

    /**
     * refreshPending defaults to true, so a first start with no stored state produces code 2 on
     * the next stop(). Fields are restored before subscribing, so no event handler sees an
     * unrestored collector.
     */
    @Override
    public void start() {
        refreshPending = FLAG_2;
        CollectedState state = stateStore.getState();
        if (!(state == null)) {
            refreshPending = state.getRefreshPending();
            displayName = state.getDisplayName();
            key = state.getKey();
            appState = state.getAppState();
            measurementDeviceId = state.getMeasurementDeviceId();
            eventTime = state.getEventTime();
            latitude = state.getLatitude();
            longitude = state.getLongitude();
            accuracy = state.getAccuracy();
            gpsTime = state.getGpsTime();
            provider = state.getProvider();
            tracking = state.getTracking();
            verified = state.getVerified();
            ssid = state.getSsid();
            bssid = state.getBssid();
            rssi = state.getRssi();
            eventTimestamp = state.getEventTimestamp();
            cellId = state.getCellId();
            mcc = state.getMcc();
            mnc = state.getMnc();
            priority = state.getPriority();
            score = state.getScore();
            count = state.getCount();
            readingFlagged = state.getReadingFlagged();
            pairValue = state.getPairValue();
            appVersion = state.getAppVersion();
            hasAndroidId = state.getHasAndroidId();
            deviceIdValue = state.getDeviceIdValue();
            // Stored under getDebugMode in the state but restored into networkEnabled, matching
            // buildState's setNetworkEnabled.
            networkEnabled = state.getDebugMode();
            powerFlag = state.getPowerFlag();
            collectorNames = state.getCollectorNames();
            deniedPermissions = state.getDeniedPermissions();
            missingPermissions = state.getMissingPermissions();
            revision = state.getRevision();
            pendingActions = state.getPendingActions();
            deviceId = state.getDeviceId();
            locationEnabled = state.getLocationEnabled();
            longValue = state.getLongValue();
            firstInstallTime = state.getFirstInstallTime();
            installingPackage = state.getInstallingPackage();
            agent = state.getAgent();
            locale = state.getLocale();
            enabled = state.getEnabled();
            batteryOptimized = state.getBatteryOptimized();
            host = state.getHost();
            comment = state.getComment();
            city = state.getCity();
            phone = state.getPhone();
            region = state.getRegion();
            token = state.getToken();
            endpoint = state.getEndpoint();
            zone = state.getZone();
            bootId = state.getBootId();
            path = state.getPath();
            hosts = state.getHosts();
            modes = state.getModes();
            tiers = state.getTiers();
            labels = state.getLabels();
            codes = state.getCodes();
            urls = state.getUrls();
            ids = state.getIds();
            values = state.getValues();
            title = state.getTitle();
            keys = state.getKeys();
            notes = state.getNotes();
            options = state.getOptions();
            headers = state.getHeaders();
            flagged = state.getFlagged();
            warnings = state.getWarnings();
            alerts = state.getAlerts();
            source = state.getSource();
            active = state.getActive();
            groups = state.getGroups();
            scopes = state.getScopes();
            aliases = state.getAliases();
            rules = state.getRules();
            packageSource = state.getPackageSource();
            patterns = state.getPatterns();
            pending = state.getPending();
            filters = state.getFilters();
            exclusions = state.getExclusions();
            includes = state.getIncludes();
            installId = state.getInstallId();
            first = state.getFirst();
            second = state.getSecond();
            packageFirstInstallTime = state.getPackageFirstInstallTime();
            versionName = state.getVersionName();
            initiatingPackage = state.getInitiatingPackage();
            strict = state.getStrict();
            cached = state.getCached();
            context = state.getContext();
            format = state.getFormat();
            events = state.getEvents();
            cellInfos = state.getCellInfos();
            bootTime = state.getBootTime();
            timestamp = state.getTimestamp();
            sessionTimestamp = state.getSessionTimestamp();
        }

        eventBus.subscribe(StateHolder.class, taskSubscription);
        eventBus.subscribe(ValueKey.class, permissionSubscription);
        eventBus.subscribe(ValueHolder4.class, networkSubscription);
        eventBus.subscribe(BooleanValue.class, screenSubscription);
        eventBus.subscribe(PowerEvent.class, powerSubscription);
        eventBus.subscribe(EventRecord3.class, clockSubscription);
    }

    /**
     * Unsubscribes and clears the fields on the event bus thread, so this cannot interleave with
     * handlers running there. revision, firstRun, pendingReset and refreshPending are not cleared
     * by reset().
     */
    @Override
    public void release() {
        eventBus.postTask(className, SdkFacade.core, new Runnable() {
            @Override
            public void run() {
                getEventBus(SignalCollector.this).unsubscribe(StateHolder.class, taskSubscription);
                getEventBus(SignalCollector.this).unsubscribe(ValueKey.class, permissionSubscription);
                getEventBus(SignalCollector.this).unsubscribe(ValueHolder4.class, networkSubscription);
                getEventBus(SignalCollector.this).unsubscribe(BooleanValue.class, screenSubscription);
                getEventBus(SignalCollector.this).unsubscribe(PowerEvent.class, powerSubscription);
                getEventBus(SignalCollector.this).unsubscribe(EventRecord3.class, clockSubscription);
                resetState(SignalCollector.this);
            }
        });
    }

    /**
     * Runs on the event bus thread. appState must be read before canCollectNow(), because
     * canCollect() depends on isForeground(). Reason codes: 1 is collect allowed, 2 is refresh
     * pending, 3 is device id value changed, 0 is identity changed.
     */
    @Override
    public void stop() {
        eventBus.postTask(className, SdkFacade.core, new Runnable() {
            @Override
            public void run() {
                appState = getCrashHandler(SignalCollector.this).getHandlerName();
                collectAdvertising();
                collectWifi();
                // updateDeviceIdValue always overwrites deviceIdValue, even when the result is
                // false. The comparison is made against the previous value only once.
                boolean deviceIdChanged = updateDeviceIdValue(getPrefs(SignalCollector.this).readDeviceId());
                boolean shouldCollect = SignalCollector.canCollectNow(SignalCollector.this);
                boolean identityChanged = SignalCollector.identityChanged(SignalCollector.this);
                ArrayList list = new ArrayList();
                if (shouldCollect) {
                    list.add(Integer.valueOf(1));
                    // The refresh time is stamped only when code 1 is queued, which restarts the
                    // getCache window used by needsRefresh().
                    stateStore.setRefreshTime(SignalCollector.getClock(SignalCollector.this).getDeltaMillis());
                }

                if (refreshPending) {
                    list.add(Integer.valueOf(2));
                }

                if (deviceIdChanged) {
                    list.add(Integer.valueOf(3));
                }


                if (identityChanged) {
                    list.add(Integer.valueOf(0));
                }

                if (list.size() > 0) {
                    dispatch((Integer[]) list.toArray(new Integer[0]));
                } else {
                    sendReport();
                    stateStore.setState(buildState());
                }

                // Cleared only after dispatch, so code 2 is sent exactly once per pending refresh.
                // The extra setState persists the cleared flag.
                if (refreshPending) {
                    refreshPending = FLAG_3;
                    stateStore.setState(buildState());
                }

            }
        });
    }

    public boolean hasChanged() {
        if (settings.getBoolean(SettingKeys.REPORT_ON_STATE_CHANGE, FLAG_2)) {
            CollectedState state = stateStore.getPreviousState();
            return state == null || !state.isSameAs(buildState());
        }

        return FLAG_3;
    }

    public CollectedState buildState() {
        CollectedState.Builder builder = new CollectedState.Builder();
        builder.setRefreshPending(Boolean.valueOf(refreshPending));
        builder.setAppState(appState);
        builder.setDisplayName(displayName);
        builder.setAgent(agent);
        builder.setLocale(locale);
        builder.setKey(key);
        builder.setNetworkEnabled(networkEnabled);
        builder.setPowerFlag(powerFlag);
        builder.setHost(host);
        builder.setComment(comment);
        builder.setCity(city);
        builder.setDeviceIdValue(deviceIdValue);
        builder.setInstallingPackage(installingPackage);
        builder.setPairValue(pairValue);
        builder.setAppVersion(appVersion);
        builder.setHasAndroidId(hasAndroidId);
        builder.setEnabled(enabled);
        builder.setBatteryOptimized(batteryOptimized);
        builder.setPriority(priority);
        builder.setScore(score);
        builder.setCount(count);
        builder.setReadingFlagged(readingFlagged);
        builder.setPhone(phone);
        builder.setRegion(region);
        builder.setToken(token);
        builder.setEndpoint(endpoint);
        builder.setZone(zone);
        builder.setBootId(bootId);
        builder.setPath(path);
        builder.setMeasurementDeviceId(measurementDeviceId);
        builder.setEventTime(eventTime);
        builder.setLatitude(latitude);
        builder.setLongitude(longitude);
        builder.setAccuracy(accuracy);
        builder.setGpsTime(gpsTime);
        builder.setProvider(provider);
        builder.setTracking(tracking);
        builder.setVerified(verified);
        builder.setSsid(ssid);
        builder.setBssid(bssid);
        builder.setRssi(rssi);
        builder.setEventTimestamp(eventTimestamp);
        builder.setCellId(cellId);
        builder.setMcc(mcc);
        builder.setMnc(mnc);
        builder.setCollectorNames(collectorNames);
        builder.setDeniedPermissions(deniedPermissions);
        builder.setMissingPermissions(missingPermissions);
        builder.setRevision(Long.valueOf(revision));
        builder.setPendingActions(pendingActions);
        builder.setDeviceId(deviceId);
        builder.setLocationEnabled(locationEnabled);
        builder.setLongValue(longValue);
        builder.setFirstInstallTime(firstInstallTime);
        builder.setHosts(hosts);
        builder.setModes(modes);
        builder.setTiers(tiers);
        builder.setLabels(labels);
        builder.setCodes(codes);
        builder.setUrls(urls);
        builder.setIds(ids);
        builder.setValues(values);
        builder.setTitle(title);
        builder.setKeys(keys);
        builder.setNotes(notes);
        builder.setOptions(options);
        builder.setHeaders(headers);
        builder.setFlagged(flagged);
        builder.setWarnings(warnings);
        builder.setAlerts(alerts);
        builder.setSource(source);
        builder.setActive(active);
        builder.setGroups(groups);
        builder.setScopes(scopes);
        builder.setAliases(aliases);
        builder.setRules(rules);
        builder.setPackageSource(packageSource);
        builder.setPatterns(patterns);
        builder.setPending(pending);
        builder.setFilters(filters);
        builder.setExclusions(exclusions);
        builder.setIncludes(includes);
        builder.setInstallId(installId);
        builder.setFirst(first);
        builder.setSecond(second);
        builder.setPackageFirstInstallTime(packageFirstInstallTime);
        builder.setVersionName(versionName);
        builder.setInitiatingPackage(initiatingPackage);
        builder.setStrict(strict);
        builder.setCached(cached);
        builder.setContext(context);
        builder.setFormat(format);
        builder.setEvents(events);
        builder.setCellInfos(cellInfos);
        builder.setTimestamp(timestamp);
        builder.setBootTime(bootTime);
        builder.setSessionTimestamp(sessionTimestamp);
        return builder.build();
    }

    /**
     * Takes the identity as given, without comparing. When identity-change reporting is on
     * (default true), it dispatches code 0 and stamps the upload time. Otherwise it only persists
     * the new state.
     */
    private void applyResult(KeyedValue keyedValue) {
        key = keyedValue.getKey();
        deviceId = keyedValue.getValue();
        if (settings.getBoolean(SettingKeys.REPORT_ON_IDENTITY_CHANGE, FLAG_2)) {
            dispatch(Integer.valueOf(0));
            stateStore.setUploadTime(clock.getDeltaMillis());
        } else {
            stateStore.setState(buildState());
        }
    }

    /**
     * Codes: 1 when collection is allowed now, which also stamps the refresh time. 3 when in the
     * foreground, the device id value changed and reporting on that change is on. The && chain
     * means updateDeviceIdValue() runs, and overwrites deviceIdValue, only in the foreground.
     */
    private void setForegroundState(String newState) {
        appState = newState;
        ArrayList list = new ArrayList();
        if (canCollect()) {
            list.add(Integer.valueOf(1));
            stateStore.setRefreshTime(clock.getDeltaMillis());
        }

        if (isForeground() && updateDeviceIdValue(prefs.readDeviceId()) && settings.getBoolean(SettingKeys.REPORT_ON_DEVICE_ID_CHANGE, FLAG_2)) {
            list.add(Integer.valueOf(3));
        }

        if (list.size() > 0) {
            dispatch((Integer[]) list.toArray(new Integer[0]));
        } else {
            stateStore.setState(buildState());
        }

    }

    /**
     * The device id and event time are always taken from the measurement. The location-derived
     * fields keep their old values when the measurement has no location, and each sub-block is
     * applied only if present.
     */
    private void applyRiskState(Measurement measurement) {
        measurementDeviceId = measurement.getDeviceId();
        eventTime = measurement.getTimestamp();
        if (!measurement.hasLocation()) {
            return;
        }

        DeviceIdentity identity = measurement.getLocation();
        if (identity.hasWifiInfo()) {
            applyWifi(identity.getWifiInfo());
        }

        if (identity.hasCellInfo()) {
            applyCarrier(identity.getCellInfo());
        }

        if (identity.hasGeoInfo()) {
            applyNetwork(identity.getGeoInfo());
        }

    }

    // Collects all signals and persists a new state tagged with the given reason codes.
    public void dispatch(Integer... integers) {
        collectAll();
        pendingActions = new ArrayList<>(Arrays.asList(integers));
        if (needsRefresh()) {
            pendingActions.add(Integer.valueOf(7));
            stateStore.setUploadTime(clock.getDeltaMillis());
        }

        persistState();
    }

    public void applyNetwork(LocationFix fix) {
        verified = fix.getVerified();
        tracking = fix.getTracking();
        if (!(fix.getLocation() == null)) {
            LocationHolder location = fix.getLocation();
            latitude = location.getLatitude();
            longitude = location.getLongitude();
            accuracy = location.getAccuracy();
            gpsTime = location.getGpsTime();
            provider = location.getProvider();
        }
    }

    /**
     * eventTimestamp is always overwritten. ssid, bssid and rssi change only when some record
     * reports isMeasured(), and the first such record in iteration order wins.
     */
    public void applyCarrier(EventBatch2 batch) {
        eventTimestamp = batch.getTimestamp();
        WifiScanSnapshot record = findActiveRecord(batch.getEvents());
        if (!(record == null)) {
            ssid = record.getSsid();
            bssid = record.getBssid();
            rssi = record.getRssi();
        }
    }

    /**
     * A null sample list or an empty one leaves cellId, mcc and mnc untouched.
     */
    public void applyWifi(TimedSamples samples) {
        if (!(samples.getSamples() == null)) {
            CellInfoSnapshot cell = pickBestCell(samples.getSamples());
            if (!(cell == null)) {
                cellId = cell.getCellId();
                mcc = cell.getMcc();
                mnc = cell.getMnc();
            }
        }
    }

    /**
     * Always stores the new value. Returns true when it differs from the old one, and null
     * compared to null counts as equal.
     */
    public boolean updateDeviceIdValue(Long value) {
        boolean changed = !GeneralUtils.safeEquals(value, deviceIdValue);
        deviceIdValue = value;
        return changed;
    }

    /**
     * Returns the entry with the highest getSignalDbm(), for example -60 over -95.
     * Collections.sort is stable, so among equal signals the first in input order wins. An empty
     * collection yields null, and a null collection throws. The input is copied before sorting, so
     * the caller's collection is not reordered.
     */
    public CellInfoSnapshot pickBestCell(Collection<CellInfoSnapshot> collection) {
        if (collection.size() == 0) {
            return null;
        }

        ArrayList list = new ArrayList(collection);
        Collections.sort(list, new Comparator<CellInfoSnapshot>() {
            @Override
            public int compare(CellInfoSnapshot left, CellInfoSnapshot right) {
                if (left.getSignalDbm() == right.getSignalDbm()) {
                    return 0;
                }

                return left.getSignalDbm() > right.getSignalDbm() ? -1 : 1;
            }
        });
        return (CellInfoSnapshot) list.get(0);
    }

    public WifiScanSnapshot findActiveRecord(Collection<WifiScanSnapshot> collection) {
        for (WifiScanSnapshot record : collection) {
            if (record.isMeasured()) {
                return record;
            }
        }

        return null;
    }

    public static class Builder {
        private Context context;
        private TaskDispatcher dispatcher;
        private AppInfoProvider appInfoProvider;
        private LocationProvider3 locationProvider;
        private PowerMonitor powerMonitor;
        private PrefsProvider prefsProvider;
        private ModelSource modelSource;
        private InfoProvider2 infoProvider;
        private Provider2 provider;
        private ValueProvider valueProvider;
        private DeviceCapabilities capabilities;
        private ErrorReporter errorReporter;
        private TimestampTracker clock;
        private SettingsReader settingsReader;
        private CrashHandler crashHandler;
        private WifiEventListener wifiListener;
        private SimProvider simProvider;
        private SettingsProvider settingsProvider;
        private ApkScanner apkScanner;
        private ValueProvider3 valueProvider3;

        public static ModelSource getStateProvider(Builder builder) {
            return builder.modelSource;
        }

        public static ErrorReporter getPublisher(Builder builder) {
            return builder.errorReporter;
        }

        public static LocationProvider3 getPowerProvider(Builder builder) {
            return builder.locationProvider;
        }

        public static Provider2 getScreenMonitor(Builder builder) {
            return builder.provider;
        }

        public static Context getContext(Builder builder) {
            return builder.context;
        }

        public static ValueProvider3 getBootProvider(Builder builder) {
            return builder.valueProvider3;
        }

        public static PrefsProvider getPrefsProvider(Builder builder) {
            return builder.prefsProvider;
        }

        public static ValueProvider getWifiProvider(Builder builder) {
            return builder.valueProvider;
        }

        public static PowerMonitor getUptimeProvider(Builder builder) {
            return builder.powerMonitor;
        }

        public static ApkScanner getContextProvider(Builder builder) {
            return builder.apkScanner;
        }

        public static TaskDispatcher getEventBusOf(Builder builder) {
            return builder.dispatcher;
        }

        public static AppInfoProvider getConfigProvider(Builder builder) {
            return builder.appInfoProvider;
        }

        public static WifiEventListener getAdIdProvider(Builder builder) {
            return builder.wifiListener;
        }

        public static DeviceCapabilities getCounterProvider(Builder builder) {
            return builder.capabilities;
        }

        public static SettingsReader getSettingsOf(Builder builder) {
            return builder.settingsReader;
        }

        public static CrashHandler getTrackerOf(Builder builder) {
            return builder.crashHandler;
        }

        public static InfoProvider2 getBatteryProvider(Builder builder) {
            return builder.infoProvider;
        }

        public static TimestampTracker getClockOf(Builder builder) {
            return builder.clock;
        }

        public static SimProvider getSimOf(Builder builder) {
            return builder.simProvider;
        }

        public static SettingsProvider getWithRadios(Builder builder) {
            return builder.settingsProvider;
        }

        public Builder setContext(Context context2) {
            context = context2;
            return this;
        }

        public Builder setDispatcher(TaskDispatcher dispatcher) {
            this.dispatcher = dispatcher;
            return this;
        }

        public Builder setAppInfoProvider(AppInfoProvider appInfoProvider) {
            this.appInfoProvider = appInfoProvider;
            return this;
        }

        public Builder setLocationProvider(LocationProvider3 locationProvider) {
            this.locationProvider = locationProvider;
            return this;
        }

        public Builder setPowerMonitor(PowerMonitor powerMonitor) {
            this.powerMonitor = powerMonitor;
            return this;
        }

        public Builder setPrefsProvider(PrefsProvider prefsProvider) {
            this.prefsProvider = prefsProvider;
            return this;
        }

        public Builder setModelSource(ModelSource modelSource) {
            this.modelSource = modelSource;
            return this;
        }

        public Builder setInfoProvider(InfoProvider2 infoProvider) {
            this.infoProvider = infoProvider;
            return this;
        }

        public Builder setProvider(Provider2 provider) {
            this.provider = provider;
            return this;
        }

        public Builder setValueProvider(ValueProvider valueProvider) {
            this.valueProvider = valueProvider;
            return this;
        }

        public Builder setCapabilities(DeviceCapabilities capabilities) {
            this.capabilities = capabilities;
            return this;
        }

        public Builder setErrorReporter(ErrorReporter errorReporter) {
            this.errorReporter = errorReporter;
            return this;
        }

        public Builder setClock(TimestampTracker clock) {
            this.clock = clock;
            return this;
        }

        public Builder setSettingsReader(SettingsReader settingsReader) {
            this.settingsReader = settingsReader;
            return this;
        }

        public Builder setCrashHandler(CrashHandler crashHandler) {
            this.crashHandler = crashHandler;
            return this;
        }

        public Builder setWifiListener(WifiEventListener wifiListener) {
            this.wifiListener = wifiListener;
            return this;
        }

        public Builder setSimProvider(SimProvider simProvider) {
            this.simProvider = simProvider;
            return this;
        }

        public Builder setSettingsProvider(SettingsProvider settingsProvider) {
            this.settingsProvider = settingsProvider;
            return this;
        }

        public Builder setApkScanner(ApkScanner apkScanner) {
            this.apkScanner = apkScanner;
            return this;
        }

        public Builder setValueProvider3(ValueProvider3 valueProvider3) {
            this.valueProvider3 = valueProvider3;
            return this;
        }

        /**
         * Every dependency is required. A missing one fails here rather than later inside the
         * constructor or an event handler.
         */
        public SignalCollector build() {
            ValidationUtils.requireNonNull((Object) context);
            ValidationUtils.requireNonNull(dispatcher);
            ValidationUtils.requireNonNull(appInfoProvider);
            ValidationUtils.requireNonNull(locationProvider);
            ValidationUtils.requireNonNull(powerMonitor);
            ValidationUtils.requireNonNull(prefsProvider);
            ValidationUtils.requireNonNull(modelSource);
            ValidationUtils.requireNonNull(infoProvider);
            ValidationUtils.requireNonNull(provider);
            ValidationUtils.requireNonNull(valueProvider);
            ValidationUtils.requireNonNull(capabilities);
            ValidationUtils.requireNonNull(errorReporter);
            ValidationUtils.requireNonNull(clock);
            ValidationUtils.requireNonNull(settingsReader);
            ValidationUtils.requireNonNull(crashHandler);
            ValidationUtils.requireNonNull(wifiListener);
            ValidationUtils.requireNonNull(simProvider);
            ValidationUtils.requireNonNull(settingsProvider);
            ValidationUtils.requireNonNull(apkScanner);
            ValidationUtils.requireNonNull(valueProvider3);
            return new SignalCollector(this);
        }
    }
}
