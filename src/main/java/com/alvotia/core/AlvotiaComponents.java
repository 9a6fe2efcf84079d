/*
 * Builds the SDK's core object graph once, in the constructor, and then exposes those same
 * instances through the SdkComponents2 getters, which do no work of their own. Shared sources come
 * from static Clock2 accessors and from the passed SdkComponents3, which supplies the network
 * client and the modules. They feed a chain of builders in which later components take earlier
 * ones as inputs, so the order of construction matters. For example, httpClient must exist before
 * eventTracker, which feeds eventQueue, which in turn feeds eventDispatcher and the
 * LocationServiceManager. Every field is final and is assigned once here.
 */
package com.alvotia.core;

import android.content.Context;

import com.alvotia.AlvotiaOptions;

import java.security.SecureRandom;

public final class AlvotiaComponents implements SdkComponents2 {
    private static final boolean ENABLED = true;
    /**
     * Go by the types built in the constructor, not the field names: eventQueue holds a
     * LocationHelper2, eventDispatcher a LocationProvider2, httpClient an EnvironmentChecker,
     * clock a DepartureDetector, sensorCollector a LocationServiceManager, keyStore a KeyStore,
     * sdkRunner a CollectorService, lifecycleManager a SignalCollector and telemetry a
     * PeriodicSyncTask.
     */
    private final LocationProvider3 eventQueue;
    private final PrefsProvider eventDispatcher;
    private final JobSchedulable locationProvider;
    private final WifiEventListener networkMonitor;
    private final Cache deviceIdentifier;
    private final EventCallback sensorCollector;
    private final CompletionCallback requestFactory;
    private final Lifecycle3 keyStore;
    private final AttestationCallback clock;
    private final EventSink networkConfig;
    private final ResultCallback3 syncScheduler;
    private final Stoppable batteryMonitor;
    private final OnCompleteListener crashReporter;
    private final ScheduledComponent permissionChecker;
    private final LocationEventListener wifiScanner;
    private final ValueProvider3 tokenProvider;
    private final Lifecycle sdkRunner;
    private final Lifecycle2 lifecycleManager;
    private final CompletionListener telemetry;
    private final LocationTracker2 httpClient;
    private final PowerStateSource userStore;
    private final LocationGateway deviceStore;
    private final ConsentState2 visitsStore;
    private final PowerMonitor sessionPolicy;
    private final DeviceCapabilities eventTracker;
    /**
     * This is the only field taken directly from a constructor argument rather than built here.
     */
    private final SdkComponents3 components;

    // Builds and wires all core SDK components from the shared sources in Clock2.
    public AlvotiaComponents(Context context, final AlvotiaOptions alvotiaOptions, final SdkComponents3 nexModuleComponents) {
        this.components = nexModuleComponents;
        // The local variable names do not match the Clock2 getter names or the declared types.
        // When rewiring, match on the type each builder setter expects.
        final TaskDispatcher executor = Clock2.getBluetoothInfo();
        final ErrorReporter iLogger = Clock2.getSimInfo();
        final ValueProvider cryptoHelper = Clock2.getProfile();
        final ConsentManager appInfoDataSource = Clock2.getUsageStats();
        final ErrorHandler errorPublisher = Clock2.getPermissions();
        final TimestampTracker preferencesProvider = Clock2.getDeviceState();
        final ThrowingTask2 settingsProvider = Clock2.getDisplayInfo();
        final AppInfoProvider deviceInfoProvider = Clock2.getInstallInfo();
        final StandbyBucketProvider timeManager = Clock2.getSettings();
        final FeatureFlags googleApiAvailabilitySource = Clock2.getLocationState();
        final CrashHandler deviceStateProvider = Clock2.getAppState();
        final RequestSender permissionsProvider = Clock2.getSensorState();
        final StateCallback appStateDataSource = Clock2.getSystemInfo();
        final SettingsReader keyValueStorage = Clock2.getStorageInfo();
        final BuildInfoSource systemDataSource = Clock2.getBuildInfo();
        final ScanSource cellInfoDataSource = Clock2.getCellInfo();
        // This provider only feeds the accessibility app scanner. The signal collector below
        // receives a separate AccessibilityServiceProvider2 instance built at its own setter.
        final AccessibilityServiceProvider2 accessibilityServiceProvider = new AccessibilityServiceProvider2(context, RuntimeEnvironment.getInstance());
        final AccessibilityAppScanner accessibilityAppScanner = new AccessibilityAppScanner(deviceInfoProvider, accessibilityServiceProvider, keyValueStorage);
        final RankedItemProvider accessibilityServicesInfoProvider = new RankedItemProvider(accessibilityAppScanner);
        // A single CommandRunner around the process Runtime is shared by the RecordConverter and
        // the DeviceSignalCollector, so both issue commands through the same object.
        final CommandRunner commandExecutor = new CommandRunner(Runtime.getRuntime());
        final RecordConverter simpleKeyValueFormatter = new RecordConverter(new CheckRegistry(), commandExecutor);
        // The collector's only consumer in this file is the EnvironmentChecker built next, as its
        // device-info provider.
        final DeviceSignalCollector deviceSignalDataProcessor = new DeviceSignalCollector.Builder()
                .setContext(context)
                .setAppInfoProvider(deviceInfoProvider)
                .setScanSource(cellInfoDataSource)
                .setSettings(keyValueStorage)
                .setSensorReader(accessibilityServicesInfoProvider)
                .setClock(preferencesProvider)
                .setBuildInfoSource(systemDataSource)
                .setClassChecker(new ClassChecker())
                .setReadPredicate(new PortAvailabilityChecker())
                .setConstantLookup(new ConstantLookup())
                .setAccessibilityProvider(new AccessibilityServiceProvider2(context, RuntimeEnvironment.getInstance()))
                .setLocationProvider(new LocationProvider4())
                .setRandom(new SecureRandom())
                .setCommandRunner(commandExecutor)
                .setRecordConverter(simpleKeyValueFormatter)
                .setStringCallback(new MockLocationProvider(context))
                .setEligibility(new MockLocationDetector(context))
                .build();
        // This EnvironmentChecker is reused as the environment of PermissionChecker and as the
        // HTTP client of SyncScheduler, so it must be assigned before either is built.
        this.httpClient = new EnvironmentChecker.Builder()
                .setDeviceInfoProvider(deviceSignalDataProcessor)
                .setContext(context)
                .setKeyValueStore(keyValueStorage)
                .build();
        // The network client comes from the passed-in module components and is shared by
        // PeriodicJobScheduler and by the job queue of LocationServiceManager.
        final Controller networkClient = nexModuleComponents.getNetworkClient();
        final LocationStateTracker deviceStateManager = new LocationStateTracker(context);
        // This local RequestFactory is unrelated to the requestFactory field, which becomes a
        // CompletionNotifier further down. The local goes only to LocationServiceManager as its
        // session store.
        final RequestFactory requestFactory = new RequestFactory(cryptoHelper, preferencesProvider);
        this.userStore = new SharedPrefsCache(context, deviceInfoProvider);
        this.deviceStore = new LocationReporter.Builder()
                .setContext(context)
                .setSender(errorPublisher)
                .setHttpClient(iLogger)
                .setSigner(cryptoHelper)
                .setConfig(settingsProvider)
                .build();
        // All three consent inputs are read once, at construction: the visits default from the
        // options, location tracking from SdkConfigManager, and the default flag from
        // keyValueStorage with true passed as the fallback. Later changes to those sources are not
        // picked up here.
        this.visitsStore = new ConsentState.Builder()
                .setVisitsEnabled(alvotiaOptions.isVisitsEnabledByDefault())
                .setLocationTracking(SdkConfigManager.getInstance(context).getLocationTrackingEnabled())
                .setDefaultEnabled(keyValueStorage.getBoolean(SettingKeys.constant106, true))
                .build();
        this.sessionPolicy = new WifiState(context);
        // PermissionChecker depends on httpClient, and it is then used as the settings of
        // eventQueue and as the sensor hub of LocationServiceManager, so it has to be built
        // between them.
        this.eventTracker = new PermissionChecker.Builder()
                .setContext(context)
                .setFeatureFlags(googleApiAvailabilitySource)
                .setEnvironment(this.httpClient)
                .build();
        this.eventQueue = new LocationHelper2.Builder()
                .setContext(context)
                .setSettings(this.eventTracker)
                .setLogger(iLogger)
                .build();
        // This combines eventQueue with httpClient, so both must already be assigned. The result
        // is also fed to the device info aggregator and the SignalCollector.
        this.eventDispatcher = new LocationProvider2(this.eventQueue, this.httpClient);
        this.locationProvider = new PeriodicJobScheduler(context, networkClient);
        this.networkMonitor = new ConnectivityMonitor(context);
        this.deviceIdentifier = new DeviceIdentifier.Builder()
                .setContext(context)
                .setLogger(iLogger)
                .setClock(preferencesProvider)
                .setSettings(keyValueStorage)
                .build();
        // LocationServiceManager is the widest consumer of the graph. Besides being stored as
        // sensorCollector, the same instance is the bus of DepartureDetector and the pending-sync
        // target of ConnectivityMonitor2.
        EventCallback eventGeofencingObserver = new LocationServiceManager.Builder()
                .setContext(context)
                .setDispatcher(executor)
                .setEventStore(this.eventQueue)
                .setLocationProvider(this.sessionPolicy)
                .setHttpClient(this.networkMonitor)
                .setSensorHub(this.eventTracker)
                .setAppState(appInfoDataSource)
                .setReporter(this.deviceStore)
                .setJobQueue(networkClient)
                .setPreferences(preferencesProvider)
                .setClock(this.deviceIdentifier)
                .setNetworkMonitor(this.eventDispatcher)
                .setTaskScheduler(deviceStateProvider)
                .setStorage(keyValueStorage)
                .setSessionStore(requestFactory)
                .setPermissionChecker(permissionsProvider)
                .setSettings(cryptoHelper)
                .setLogger(iLogger)
                .build();
        this.sensorCollector = eventGeofencingObserver;
        // A single LocationHistoryRouter is shared by the CompletionNotifier stored as
        // requestFactory and by the PeriodicSyncTask built at the end.
        final LocationHistoryRouter trackEventRequestFactory = new LocationHistoryRouter(cryptoHelper, preferencesProvider);
        this.requestFactory = new CompletionNotifier(executor, trackEventRequestFactory);
        this.keyStore = new KeyStore.Builder()
                .setDispatcher(executor)
                .setStateTracker(deviceStateManager)
                .setValueProvider(cryptoHelper)
                .setStore(userStore)
                .setSettingsReader(keyValueStorage)
                .build();
        // The DepartureDetector assigned to clock is the callback for NetworkConfigFactory,
        // SyncScheduler and ForegroundTracker, and the event queue for EventTracker. It must
        // therefore be created before all four of them.
        this.clock = new DepartureDetector.Builder()
                .setBus(eventGeofencingObserver)
                .setExecutor(executor)
                .setStore(preferencesProvider)
                .setTimerFactory(new IdFactory())
                .setConfig(keyValueStorage)
                .build();
        this.networkConfig = new NetworkConfigFactory.Builder()
                .setCallback(this.clock)
                .setDispatcher(executor)
                .setSettingsReader(keyValueStorage)
                .build();
        this.syncScheduler = new SyncScheduler.Builder()
                .setDispatcher(executor)
                .setValueProvider(cryptoHelper)
                .setHttpClient(this.httpClient)
                .setCallback(this.clock)
                .setEventStore(this.eventQueue)
                .build();
        this.batteryMonitor = new ForegroundTracker.Builder()
                .withDispatcher(executor)
                .withAttestationCallback(this.clock)
                .withCrashHandler(deviceStateProvider)
                .withSettings(keyValueStorage)
                .build();
        // This permission store is built only to back ConnectivityMonitor2's prefs.
        LocationPermissionStore permissionPrefsManager = new LocationPermissionStore(context);
        this.crashReporter = new ConnectivityMonitor2.ConnectivityMonitorBuilder()
                .setContext(context)
                .setBus(executor)
                .setConnectivity(this.eventTracker)
                .setPendingSync(eventGeofencingObserver)
                .setPrefs(permissionPrefsManager)
                .build();
        this.permissionChecker = new StandbyBucketTracker.Builder(context, executor)
                .setUsageSource(timeManager)
                .setClock(preferencesProvider)
                .build();
        // Clock2.getSensorState() and Clock2.getSecurityInfo() are called again here instead of
        // reusing earlier locals. Whether that yields the same instances depends on Clock2.
        this.wifiScanner = new EventTracker.EventTrackerBuilder()
                .setDispatcher(executor)
                .setRequestSender(Clock2.getSensorState())
                .setDeviceInfo(cryptoHelper)
                .setSessionProvider(preferencesProvider)
                .setUserSource(Clock2.getSecurityInfo())
                .setEventQueue(this.clock)
                .setConfig(keyValueStorage)
                .build();
        this.tokenProvider = new SyncCounter(new InstallationIdStats());
        final DeviceSettingsCollector deviceSettingsCollector = new DeviceSettingsCollector(context, new BackupCounter(context));
        final BatteryState batteryStateCollector = new BatteryState(context);
        // These locals are aliases of already-built objects, not new instances.
        final DeviceCapabilities deviceIdDataSource = this.eventTracker;
        final FeatureFlags featureFlags = googleApiAvailabilitySource;
        final WallpaperInfoProvider wallpaperInfoProvider = new WallpaperInfoProvider(context, featureFlags);
        final PowerMonitor batteryStateDataSource = this.sessionPolicy;
        final TelephonyInfoProvider telephonyInfoProvider = new TelephonyInfoProvider(context, featureFlags);
        final DeviceDisplayInfo displaySettingsProvider = new DeviceDisplayInfo(context);
        final LocationHistory trackedLocationsProvider = LocationHistory.builder()
                .setContext(context)
                .setReporter(iLogger)
                .setEventStore(deviceInfoProvider)
                .build();
        // The module components' getModules() result serves as the cipher helper here and is
        // passed to the KeyAttestor used by telemetry.
        final KeystoreManager androidKeystoreWrapper = new KeystoreManager.KeyManagerBuilder()
                .setContext(context)
                .setKeyRepo(new BiometryInfoStore(context))
                .setCipherHelper(nexModuleComponents.getModules())
                .setClock(preferencesProvider)
                .build();
        final DeviceSnapshotProvider deviceSnapshotsProvider = new DeviceSnapshotProvider.Builder()
                .setSource(deviceInfoProvider)
                .setProvider(systemDataSource)
                .setConfig(keyValueStorage)
                .setStore(new AppInfoStore(context))
                .build();
        final ApkScanner installedAppsInfoDataSource = new ApkScanner(deviceInfoProvider, preferencesProvider);
        // The aggregator gathers the device information providers built above, including some
        // shared with SignalCollector, and becomes the request factory of CollectorService.
        final DeviceInfoAggregator deviceInfoProcessor = new DeviceInfoAggregator.Builder()
                .addRingtoneProvider(new RingtoneInfoProvider(context))
                .addNfcChecker(new NfcStateChecker(context))
                .addHistory(trackedLocationsProvider)
                .addDeviceInfo(new DeviceInfoCollector(context))
                .addDisplayInfo(displaySettingsProvider)
                .addBatteryState(batteryStateCollector)
                .addSecurity(new DeviceInfoProvider2(context))
                .addMemory(new MemoryInfoProvider(context, Clock2.getUserState()))
                .addStorage(new StorageInfoProvider(context))
                .addDeviceSettings(deviceSettingsCollector)
                .addSettingsProvider(new DeviceSettingsProvider(context))
                .addTelephony(telephonyInfoProvider)
                .addWallpaper(wallpaperInfoProvider)
                .addTriangleIcon(new TriangleIcon())
                .addKeyManager(androidKeystoreWrapper)
                .addPrefsProvider(this.eventDispatcher)
                .addClientFeed(new UserInfoCollector(context))
                .addSnapshot(deviceSnapshotsProvider)
                .addAppInfo(deviceInfoProvider)
                .addApkScanner(installedAppsInfoDataSource)
                .addTokenProvider(this.tokenProvider)
                .build();
        // Request parameters are derived from keyValueStorage once, at construction.
        final SessionRecord2 requestParameters = DeviceDataManagerConfig.buildRequest(keyValueStorage);
        final UpdateStateStore appInstallationInfoProvider = new UpdateStateStore(context, DeviceDataManagerConfig.TAG);
        // DeviceDataManagerConfig.TAG is used both as this tracker's session id and as the name of
        // its UpdateStateStore. The app id is CollectorService's class name.
        final VisitTracker deviceData2DataManager = new VisitTracker.Builder()
                .setContext(context)
                .setScheduler(executor)
                .setSessionId(DeviceDataManagerConfig.TAG)
                .setAppId(CollectorService.class.getName())
                .setSdkCore(SdkFacade.SDK_CORE)
                .setIdStore(appStateDataSource)
                .setSensorPolicy(preferencesProvider)
                .setConfig(requestParameters)
                .setStorage(appInstallationInfoProvider)
                .setSender(featureFlags)
                .build();
        final Transmitter requestProcessor = new Transmitter.Builder()
                .setRequestSender(permissionsProvider)
                .setValueProvider(cryptoHelper)
                .setClock(preferencesProvider)
                .build();
        this.sdkRunner = new CollectorService.Builder()
                .setEventBus(executor)
                .setTransmitter(requestProcessor)
                .setSensorController(deviceData2DataManager)
                .setRequestFactory(deviceInfoProcessor)
                .setContext(context)
                .setConfigReader(keyValueStorage)
                .build();
        // SignalCollector reuses many of the same instances as the aggregator, such as
        // deviceSettingsCollector, batteryStateCollector, wallpaperInfoProvider,
        // deviceSnapshotsProvider and installedAppsInfoDataSource, so they share state rather than
        // holding copies.
        this.lifecycleManager = new SignalCollector.Builder()
                .setContext(context)
                .setDispatcher(executor)
                .setAppInfoProvider(deviceInfoProvider)
                .setLocationProvider(this.eventQueue)
                .setPowerMonitor(batteryStateDataSource)
                .setPrefsProvider(this.eventDispatcher)
                .setModelSource(wallpaperInfoProvider)
                .setInfoProvider(deviceSettingsCollector)
                .setProvider(batteryStateCollector)
                .setValueProvider(cryptoHelper)
                .setCapabilities(deviceIdDataSource)
                .setErrorReporter(iLogger)
                .setClock(preferencesProvider)
                .setSettingsReader(keyValueStorage)
                .setCrashHandler(deviceStateProvider)
                .setWifiListener(networkMonitor)
                .setSimProvider(Clock2.getSecurityInfo())
                .setSettingsProvider(deviceSnapshotsProvider)
                .setApkScanner(installedAppsInfoDataSource)
                .setValueProvider3(this.tokenProvider)
                .build();
        // The last-run time of this periodic task is kept in an AttestationTimestampStore. Its
        // list source is a KeyAttestor built from the module components.
        this.telemetry = new PeriodicSyncTask.Builder()
            .withScheduler(executor)
                .withConfig(keyValueStorage)
                .withClock(preferencesProvider)
                .withLastRunStore(new AttestationTimestampStore(context))
                .withListSource(new KeyAttestor(context, nexModuleComponents.getModules()))
                .withRequestFactory(trackEventRequestFactory)
                .withSender(
                    permissionsProvider
                )
                .build();
    }

    /**
     * Each getter returns the instance built in the constructor, so repeated calls yield the same
     * object.
     */
    @Override
    public LocationGateway getDeviceStore() {
        return this.deviceStore;
    }

    @Override
    public Stoppable getBatteryMonitor() {
        return this.batteryMonitor;
    }

    @Override
    public EventSink getNetworkConfig() {
        return this.networkConfig;
    }

    @Override
    public PowerStateSource getUserStore() {
        return this.userStore;
    }

    @Override
    public DeviceCapabilities getEventTracker() {
        return this.eventTracker;
    }

    @Override
    public CompletionCallback getRequestFactory() {
        return this.requestFactory;
    }

    @Override
    public EventCallback getSensorCollector() {
        return this.sensorCollector;
    }

    @Override
    public LocationEventListener getWifiScanner() {
        return this.wifiScanner;
    }

    /**
     * Unlike the other getters, this returns the constructor argument itself.
     */
    @Override
    public SdkComponents3 getComponents() {
        return this.components;
    }

    @Override
    public PowerMonitor getSessionPolicy() {
        return this.sessionPolicy;
    }

    @Override
    public ResultCallback3 getSyncScheduler() {
        return this.syncScheduler;
    }

    @Override
    public AttestationCallback getClock() {
        return this.clock;
    }

    @Override
    public WifiEventListener getNetworkMonitor() {
        return this.networkMonitor;
    }

    @Override
    public LocationProvider3 getEventQueue() {
        return this.eventQueue;
    }

    @Override
    public LocationTracker2 getHttpClient() {
        return this.httpClient;
    }

    @Override
    public OnCompleteListener getCrashReporter() {
        return this.crashReporter;
    }

    @Override
    public ConsentState2 getVisitsStore() {
        return this.visitsStore;
    }

    @Override
    public PrefsProvider getEventDispatcher() {
        return this.eventDispatcher;
    }

    @Override
    public JobSchedulable getLocationProvider() {
        return this.locationProvider;
    }

    @Override
    public Lifecycle getSdkRunner() {
        return this.sdkRunner;
    }

    @Override
    public Lifecycle3 getKeyStore() {
        return this.keyStore;
    }

    @Override
    public Cache getDeviceIdentifier() {
        return this.deviceIdentifier;
    }

    @Override
    public ValueProvider3 getTokenProvider() {
        return this.tokenProvider;
    }

    @Override
    public Lifecycle2 getLifecycleManager() {
        return this.lifecycleManager;
    }

    @Override
    public CompletionListener getTelemetry() {
        return this.telemetry;
    }

    @Override
    public ScheduledComponent getPermissionChecker() {
        return this.permissionChecker;
    }
}
