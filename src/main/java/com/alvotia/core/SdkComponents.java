/*
 * Builds the SDK's shared object graph once in the constructor from an Android Context, the
 * caller's options and a config object, then hands out those same instances through the
 * provideComponentNN getters. A single task dispatcher, one device clock and one performer-backed
 * task runner are created first and passed into almost every later component, so construction
 * order follows the dependencies. Several scheduled jobs (error reports, periodic collection,
 * primary and secondary uploads) each get a VisitTracker runner with its own UpdateStateStore
 * keyed by that job's id. Each field is returned by exactly one getter, so every caller shares the
 * same instance.
 */
package com.alvotia.core;

import android.content.Context;

import com.alvotia.AlvotiaOptions;

import java.math.BigInteger;

public class SdkComponents implements ServiceComponents {
    /**
     * Kept unchanged so provideComponent14 returns the exact object passed in; its settings,
     * network client and device info getters seed several components below.
     */
    private final SdkComponents3 config;
    /**
     * EventDispatcher over the Context; used as the scheduler, dispatcher, queue or event bus of
     * nearly every component, and given its error reporter only at the end of wiring.
     */
    private final TaskDispatcher contextProvider;
    /**
     * DeviceClock backed by an ElapsedTimeSource, shared as the clock, time provider or sensor
     * policy by most components.
     */
    private final TimestampTracker wifiInfo;
    private final StandbyBucketProvider appStandby;
    private final StateCallback locationProvider;
    private final SystemStateProvider networkState;
    /**
     * PerformerTaskRunner wrapping the ThreadUtils performer; it is the task runner, settings or
     * prefs input of many builders.
     */
    private final SettingsReader timeSource;
    private final BuildInfoSource settingsStore;
    private final FeatureFlags storage;
    /**
     * Exposed through provideComponent22, while publicKeyB is exposed through provideComponent13.
     */
    private final CipherEngine publicKeyA;
    private final CipherEngine publicKeyB;
    private final ConfigSource requestFactory;
    private final ThrowingTask2 deviceIdStore;
    private final ConsentManager consentConfig;
    private final Lifecycle eventSender;
    private final ValueProvider sessionTracker;
    private final ErrorHandler signalCollector;
    private final ErrorReporter eventDispatcher;
    private final LocationService2 eventTracker;
    private final ScanListener collectionService;
    private final Releasable statusMonitor;
    private final KeyValueStore keyValueCache;
    private final SimProvider remoteSettings;
    private final AppActionMonitor activityStack;
    private final CrashHandler screenTracker;
    private final RequestSender eventUploader;
    private final CompletionCallback sessionProvider;
    private final Trigger tokenManager;
    private final ScanSource packageInfoProvider;
    private final Callback2 permissionChecker;
    private final Refreshable deviceInfoSource;
    private final StateSource locationSource;
    private final TaskCallback2 locationReporter;
    private final Callback3 networkMonitor;

    public SdkComponents(Context context, AlvotiaOptions options, SdkComponents3 config) {
        this.config = config;
        // threadUtils is kept beyond this line because ReportManager later uses it as its report
        // provider.
        ThreadUtils threadUtils = new ThreadUtils();
        // May be null; the ProfileFetcher timeout below checks for that and falls back to 0.
        TimedReport performer = threadUtils.getPerformer();

        // Read from config up front because the request params, location, persisted state and
        // build info components all need these three objects.
        ScoreProvider scoreProvider = config.getSettings();
        Controller gpsInfo = config.getNetworkClient();
        AppInfoProvider installationIdStore = config.getDeviceInfo();

        // Created first since almost every later constructor or builder takes it.
        contextProvider = new EventDispatcher(context);
        wifiInfo = new DeviceClock(context, new ElapsedTimeSource(context));
        appStandby = new UsageStatsStandbyProvider(context);
        locationProvider = new DefaultStateCallback(context, gpsInfo);
        networkState = new AndroidSystemStateProvider(context);
        timeSource = new PerformerTaskRunner(performer);

        settingsStore = new DeviceBuildInfoSource(context, installationIdStore);
        // Must follow contextProvider and timeSource, which it takes as arguments; reused later as
        // filter, sender of every job runner and feature flags.
        storage = new PermissionChecker2(context, contextProvider, timeSource);

        // new BigInteger(String) parses a decimal string and throws NumberFormatException on
        // anything else, which would abort this constructor; the third argument is passed as null
        // for both ciphers.
        publicKeyA = new RsaCipher(new BigInteger(StringDecoder.decodeString()),
                new BigInteger(StringDecoder.decodeLiteralMu()), null);

        publicKeyB = new RsaCipher(new BigInteger(StringDecoder.buildText()),
                new BigInteger(StringDecoder.decodeLiteral05()), null);

        // Its getConfig result feeds the error and upload runners' request providers, and its
        // getDeviceConfig result is the error reporter's transport.
        requestFactory = new ConfigProvider.ConfigProviderBuilder()
                .setSettings(timeSource)
                .setBus(contextProvider).build();

        // Hands the task runner to the config's network client; placed after timeSource exists.
        gpsInfo.handleResult(timeSource);

        deviceIdStore = new PreferencesDeviceIdStore(context, timeSource);

        // Both values read here and the manager itself go into the consent builder, so consent
        // combines the stored state with the options flag.
        SdkConfigManager sdkConfigManager = SdkConfigManager
                .getInstance(context);

        ConsentState4 detailedConsent = sdkConfigManager.getDetailedConsent();

        // Consent gates the privacy event manager, request params, error reporter, uploader and
        // location reporter, so it is built before all of them.
        consentConfig = new DefaultConsentProvider.Builder()
                .setPrivacyConsentRequired(options.isPrivacyConsentRequired())
                .setConsentType(detailedConsent)
                .setConsentSettings(sdkConfigManager.getLocationTrackingEnabled())
                .setTaskDispatcher(contextProvider)
                .setConfigManager(sdkConfigManager)
                .setTaskRunner(timeSource)
                .build();

        eventSender = new PrivacyEventManager.Builder()
                .setConfig(consentConfig).setEventSource(wifiInfo)
                .setDispatcher(contextProvider).build();

        // Shared request context combining app id, clock, the config's id provider, consent,
        // feature flags and app info; the signer, API client, uploader, event converter and
        // last-event scheduler all read it.
        sessionTracker = new RequestParamsFactory.RequestParamsFactoryBuilder()
                .setContext(context)
                .setAppId(options.getAppId())
                .setTimeProvider(wifiInfo)
                .setIdProvider(scoreProvider)
                .setDeviceInfo(consentConfig)
                .setFilter(storage)
                .setAppInfo(installationIdStore)
                .build();

        signalCollector = new EventSigner(wifiInfo, sessionTracker);

        // Job runner that delivers error reports
        JobSpec errorReportJob = JobSpecs.errorReportJob();
        // Read once and reused for the error, primary upload and secondary upload request
        // providers.
        ManagerConfig requestConfig = requestFactory.getConfig();
        // Each runner gets its own state store keyed by its job id, so job state is stored per
        // job.
        UpdateStateStore errorReportPreferences = new UpdateStateStore(context, errorReportJob.getJobId());
        // Job id doubles as app id and the consuming class name as session id; the other three
        // runners are built the same way with different job, module, request provider and store.
        VisitTracker errorReportRunner = new VisitTracker.Builder().setContext(context).setScheduler(contextProvider)
                .setAppId(errorReportJob.getJobId()).setSessionId(RemoteErrorReporter.class.getName())
                .setClock(CoreModules.errorUploadModule).setIdStore(locationProvider).setSensorPolicy(wifiInfo)
                .setConfig(RequestProviders.forErrorReports(requestConfig)).setStorage(errorReportPreferences)
                .setSender(storage).build();
        eventDispatcher = new RemoteErrorReporter.Builder().setContext(context).setAppId(options.getAppId())
                .setJobSpec(JobSpecs.errorReportJob()).setTransport(requestFactory.getDeviceConfig()).setClock(wifiInfo)
                .setConsentProvider(consentConfig).setTaskDispatcher(contextProvider).setDeviceIdStore(deviceIdStore)
                .setJobRunner(errorReportRunner).setSensorCollector(installationIdStore).setTaskRunner(timeSource).build();

        eventTracker = new ApiClient.Builder().setSettings(sessionTracker).setSender(signalCollector)
                .setLogger(eventDispatcher).setSigner(deviceIdStore).setDispatcher(contextProvider).build();

        // Timeout comes from performer.getTimestamp(), or 0L when no performer was returned, e.g.
        // a null performer yields a 0L timeout.
        ProfileFetcher collectionScheduler = new ProfileFetcher.Builder().setContext(context)
                .setClient(eventTracker).setLogger(eventDispatcher)
                .setTimeout(performer != null ? performer.getTimestamp() : 0L).setConfig(timeSource).build();

        // Job runner that drives periodic collection
        SessionRecord2 collectionRequestProvider = CollectionJob.createRequestProvider(timeSource);
        UpdateStateStore collectionPreferences = new UpdateStateStore(context, CollectionJob.JOB_ID);
        VisitTracker collectionRunner = new VisitTracker.Builder().setContext(context).setScheduler(contextProvider)
                .setAppId(CollectionJob.JOB_ID).setSessionId(ReportManager.class.getName())
                .setClock(CoreModules.remoteConfigModule).setIdStore(locationProvider).setSensorPolicy(wifiInfo)
                .setConfig(collectionRequestProvider).setStorage(collectionPreferences)
                .setSender(storage).build();
        // Ties the dispatcher, the profile fetcher, threadUtils and the collection runner into one
        // service.
        collectionService = new ReportManager.Builder().withDispatcher(contextProvider)
                .withEventSource(collectionScheduler).withReportProvider(threadUtils).withLifecycle(collectionRunner).build();

        statusMonitor = new LocationCollector.LocationCollectorBuilder().withPrefs(timeSource).withEventBus(contextProvider)
                .withServiceState(signalCollector).withReporter(gpsInfo).withClock(wifiInfo).build();

        keyValueCache = new InMemoryKeyValueCache(new CacheBackend());
        // Combines the dispatcher, the in-memory cache just built and the config's network client.
        remoteSettings = new PersistedStateManager(contextProvider, keyValueCache, gpsInfo);
        activityStack = new AppActionMonitor();

        SessionStorage screenInfoProvider = new SessionStorage(context);
        // Foreground tracking follows options.isScreenTrackingEnabled(); the AppActionMonitor is
        // shared with provideComponent03.
        screenTracker = new SessionTracker.Builder().setContext(context).setLifecycle(activityStack)
                .setClock(wifiInfo).setConfig(timeSource).setStorage(screenInfoProvider)
                .setForegroundTracking(options.isScreenTrackingEnabled()).setEventQueue(contextProvider).build();

        // Set here rather than at creation because eventDispatcher itself needs contextProvider,
        // so the reporter can only be attached after both exist.
        contextProvider.setErrorReporter(new ErrorReporter2(eventDispatcher));

        // Job runners used by the event uploader
        JobSpec primaryUploadJob = JobSpecs.primaryUploadJob();
        UpdateStateStore primaryUploadPreferences = new UpdateStateStore(context, primaryUploadJob.getJobId());
        // Primary and secondary runners both use DefaultEventUploader's name as session id and
        // eventsModule as clock; they differ only in job spec, store and request provider.
        VisitTracker primaryUploadRunner = new VisitTracker.Builder().setContext(context).setScheduler(contextProvider)
                .setAppId(primaryUploadJob.getJobId()).setSessionId(DefaultEventUploader.class.getName())
                .setClock(CoreModules.eventsModule).setIdStore(locationProvider).setSensorPolicy(wifiInfo)
                .setConfig(RequestProviders.forPrimaryUpload(requestConfig))
                .setStorage(primaryUploadPreferences).setSender(storage).build();

        JobSpec secondaryUploadJob = JobSpecs.secondaryUploadJob();
        UpdateStateStore secondaryUploadPreferences = new UpdateStateStore(context, secondaryUploadJob.getJobId());
        VisitTracker secondaryUploadRunner = new VisitTracker.Builder().setContext(context).setScheduler(contextProvider)
                .setAppId(secondaryUploadJob.getJobId()).setSessionId(DefaultEventUploader.class.getName())
                .setClock(CoreModules.eventsModule).setIdStore(locationProvider).setSensorPolicy(wifiInfo)
                .setConfig(RequestProviders.forSecondaryUpload(requestConfig))
                .setStorage(secondaryUploadPreferences).setSender(storage).build();

        // Receives both upload runners plus the request components, signer, consent and error
        // reporter built above, so it must come after all of them.
        eventUploader = new DefaultEventUploader.Builder().setContext(context).setErrorReporter(eventDispatcher)
                .setTaskDispatcher(contextProvider).setClock(wifiInfo).setErrorHandler(signalCollector)
                .setConsentProvider(consentConfig).setClientContext(sessionTracker).setDeviceIdStore(deviceIdStore)
                .setRequestComponents(requestFactory).setPrimaryJobRunner(primaryUploadRunner)
                .setSecondaryJobRunner(secondaryUploadRunner).setSensorCollector(installationIdStore)
                .setTaskRunner(timeSource).build();

        // Converts events using the shared request context and clock, then registers through the
        // dispatcher.
        sessionProvider = new ModuleRegistrar(contextProvider, new EventConverter(sessionTracker, wifiInfo));
        tokenManager = new LastEventScheduler.SchedulerBuilder().setQueue(contextProvider)
                .setDataSource(sessionTracker).setClock(wifiInfo).build();

        PackageManagerWrapper packageManagerWrapper = new PackageManagerWrapper();
        // Uses a fresh PackageManagerWrapper as its factory along with the dispatcher and task
        // runner.
        packageInfoProvider = new DrmInfoProvider.Builder().setContext(context)
                .setDispatcher(contextProvider).setSettings(timeSource)
                .setFactory(packageManagerWrapper).build();

        // Install state comes from the InstallStateTracker instance for this Context, and failures
        // can go to the error reporter.
        permissionChecker = InstallStateHandler.builder().setContext(context).setDispatcher(contextProvider)
                .setAnalytics(eventDispatcher).setStateSource(InstallStateTracker.getInstance(context)).build();

        deviceInfoSource = new DefaultDeviceInfoSource(context, contextProvider);
        // Backed by a RequiredEventsStore on the Context and reused by the location reporter
        // below.
        locationSource = new ConnectionStateTracker(contextProvider, new RequiredEventsStore(context));

        // Combines consent, feature flags, persisted remote state and the location source, so all
        // four must be built first.
        locationReporter = new DefaultLocationReporter.Builder().setContext(context)
                .setConsentProvider(consentConfig).setFeatureFlags(storage).setRemoteSettings(remoteSettings)
                .setLocationSource(locationSource).build();

        // Uses the same AndroidSystemStateProvider that provideComponent33 returns.
        networkMonitor = DefaultNetworkMonitor.builder().setContext(context).setTaskDispatcher(contextProvider)
                .setSystemStateProvider(networkState).setTaskRunner(timeSource).build();
    }

    @Override
    public TaskCallback2 provideComponent01() {
        // Each getter returns the field set in the constructor, the same instance on every call.
        return locationReporter;
    }

    @Override
    public LocationService2 provideComponent02() {
        return eventTracker;
    }

    @Override
    public AppActionMonitor provideComponent03() {
        return activityStack;
    }

    @Override
    public ThrowingTask2 provideComponent04() {
        return deviceIdStore;
    }

    @Override
    public SimProvider provideComponent05() {
        return remoteSettings;
    }

    @Override
    public CompletionCallback provideComponent06() {
        return sessionProvider;
    }

    @Override
    public Refreshable provideComponent07() {
        return deviceInfoSource;
    }

    @Override
    public FeatureFlags provideComponent08() {
        return storage;
    }

    @Override
    public RequestSender provideComponent09() {
        return eventUploader;
    }

    @Override
    public Trigger provideComponent10() {
        return tokenManager;
    }

    @Override
    public StateSource provideComponent11() {
        return locationSource;
    }

    @Override
    public ValueProvider provideComponent12() {
        return sessionTracker;
    }

    @Override
    public CipherEngine provideComponent13() {
        // Second cipher; the first is returned by provideComponent22.
        return publicKeyB;
    }

    @Override
    public SdkComponents3 provideComponent14() {
        // Returns the config passed to the constructor.
        return config;
    }

    @Override
    public StateCallback provideComponent15() {
        return locationProvider;
    }

    @Override
    public StandbyBucketProvider provideComponent16() {
        return appStandby;
    }

    @Override
    public SettingsReader provideComponent17() {
        return timeSource;
    }

    @Override
    public BuildInfoSource provideComponent18() {
        return settingsStore;
    }

    @Override
    public ErrorHandler provideComponent19() {
        return signalCollector;
    }

    @Override
    public ConsentManager provideComponent20() {
        return consentConfig;
    }

    @Override
    public CrashHandler provideComponent21() {
        return screenTracker;
    }

    @Override
    public CipherEngine provideComponent22() {
        return publicKeyA;
    }

    @Override
    public ScanListener provideComponent23() {
        return collectionService;
    }

    @Override
    public Callback2 provideComponent24() {
        return permissionChecker;
    }

    @Override
    public ErrorReporter provideComponent25() {
        return eventDispatcher;
    }

    @Override
    public TaskDispatcher provideComponent26() {
        // Returns the dispatcher after the error reporter has been attached to it.
        return contextProvider;
    }

    @Override
    public TimestampTracker provideComponent27() {
        return wifiInfo;
    }

    @Override
    public KeyValueStore provideComponent28() {
        return keyValueCache;
    }

    @Override
    public Lifecycle provideComponent29() {
        return eventSender;
    }

    @Override
    public ConfigSource provideComponent30() {
        return requestFactory;
    }

    @Override
    public Releasable provideComponent31() {
        return statusMonitor;
    }

    @Override
    public Callback3 provideComponent32() {
        return networkMonitor;
    }

    @Override
    public SystemStateProvider provideComponent33() {
        // Same instance the network monitor was built with.
        return networkState;
    }

    @Override
    public ScanSource provideComponent34() {
        // Returns the DrmInfoProvider built near the end of the constructor.
        return packageInfoProvider;
    }
}
