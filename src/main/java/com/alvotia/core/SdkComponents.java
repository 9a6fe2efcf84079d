package com.alvotia.core;

import android.content.Context;

import com.alvotia.AlvotiaOptions;

import java.math.BigInteger;

public class SdkComponents implements ServiceComponents {
    private final CoreConfig config;
    private final TaskDispatcher contextProvider;
    private final Clock wifiInfo;
    private final StandbyBucketProvider appStandby;
    private final StateCallback locationProvider;
    private final SystemStateProvider networkState;
    private final TaskRunner timeSource;
    private final BuildInfoSource settingsStore;
    private final FeatureFlags storage;
    private final CipherEngine publicKeyA;
    private final CipherEngine publicKeyB;
    private final RequestComponents requestFactory;
    private final DeviceIdStore deviceIdStore;
    private final ConsentProvider consentConfig;
    private final Lifecycle eventSender;
    private final ClientContext sessionTracker;
    private final ErrorHandler signalCollector;
    private final ErrorReporter eventDispatcher;
    private final EventTracker eventTracker;
    private final CollectionService collectionService;
    private final StatusMonitor statusMonitor;
    private final KeyValueCache keyValueCache;
    private final RemoteSettings remoteSettings;
    private final ActivityStack activityStack;
    private final ScreenTracker screenTracker;
    private final EventUploader eventUploader;
    private final SessionProvider sessionProvider;
    private final TokenProvider tokenManager;
    private final PackageInfoProvider packageInfoProvider;
    private final PermissionChecker permissionChecker;
    private final DeviceInfoSource deviceInfoSource;
    private final LocationSource locationSource;
    private final LocationReporter locationReporter;
    private final NetworkMonitor networkMonitor;

    public SdkComponents(Context context, AlvotiaOptions options, CoreConfig config) {
        this.config = config;
        ThreadUtils threadUtils = new ThreadUtils();
        Performer performer = threadUtils.getPerformer();

        ScoreProvider scoreProvider = config.getScoreProvider();
        Controller gpsInfo = config.getController();
        SensorCollector installationIdStore = config.getSensorCollector();

        contextProvider = new DefaultTaskDispatcher(context);
        wifiInfo = new DeviceClock(context, new ElapsedTimeSource(context));
        appStandby = new UsageStatsStandbyProvider(context);
        locationProvider = new DefaultStateCallback(context, gpsInfo);
        networkState = new AndroidSystemStateProvider(context);
        timeSource = new PerformerTaskRunner(performer);

        settingsStore = new DeviceBuildInfoSource(context, installationIdStore);
        storage = new StoredFeatureFlags(context, contextProvider, timeSource);

        publicKeyA = new RsaCipher(new BigInteger(StringDecoder.decodeString()),
                new BigInteger(StringDecoder.decodeLiteralMu()), null);

        publicKeyB = new RsaCipher(new BigInteger(StringDecoder.buildText()),
                new BigInteger(StringDecoder.decodeLiteral05()), null);

        requestFactory = new DefaultRequestComponents.Builder()
                .setSettings(timeSource)
                .setBus(contextProvider).build();

        gpsInfo.setTaskRunner(timeSource);

        deviceIdStore = new PreferencesDeviceIdStore(context, timeSource);

        SdkConfigManager sdkConfigManager = SdkConfigManager
                .getInstance(context);

        ConsentType detailedConsent = sdkConfigManager.getDetailedConsent();

        consentConfig = new DefaultConsentProvider.Builder()
                .setPrivacyConsentRequired(options.isPrivacyConsentRequired())
                .setConsentType(detailedConsent)
                .setConsentSettings(sdkConfigManager.getConsentSettings())
                .setTaskDispatcher(contextProvider)
                .setConfigManager(sdkConfigManager)
                .setTaskRunner(timeSource)
                .build();

        eventSender = new PrivacyEventManager.Builder()
                .setConfig(consentConfig).setEventSource(wifiInfo)
                .setDispatcher(contextProvider).build();

        sessionTracker = new RequestParamsFactory.RequestParamsFactoryBuilder()
                .setContext(context)
                .setAppId(options.getAppId())
                .setClock(wifiInfo)
                .setScoreProvider(scoreProvider)
                .setConsentProvider(consentConfig)
                .setFeatureFlags(storage)
                .setSensorCollector(installationIdStore)
                .build();

        signalCollector = new DefaultErrorHandler(wifiInfo, sessionTracker);

        // Job runner that delivers error reports
        JobSpec errorReportJob = JobSpecs.errorReportJob();
        RequestConfig requestConfig = requestFactory.getRequestConfig();
        JobPreferences errorReportPreferences = new JobPreferences(context, errorReportJob.getJobId());
        JobRunner errorReportRunner = new JobRunner.Builder().setContext(context).setTaskDispatcher(contextProvider)
                .setJobId(errorReportJob.getJobId()).setServiceClassName(RemoteErrorReporter.class.getName())
                .setPolicy(JobPolicies.ERROR_REPORT).setStateCallback(locationProvider).setClock(wifiInfo)
                .setRequestProvider(RequestProviders.forErrorReports(requestConfig)).setJobPreferences(errorReportPreferences)
                .setFeatureFlags(storage).build();
        eventDispatcher = new RemoteErrorReporter.Builder().setContext(context).setAppId(options.getAppId())
                .setJobSpec(JobSpecs.errorReportJob()).setTransport(requestFactory.getTransport()).setClock(wifiInfo)
                .setConsentProvider(consentConfig).setTaskDispatcher(contextProvider).setDeviceIdStore(deviceIdStore)
                .setJobRunner(errorReportRunner).setSensorCollector(installationIdStore).setTaskRunner(timeSource).build();

        eventTracker = new DefaultEventTracker.Builder().setClientContext(sessionTracker).setErrorHandler(signalCollector)
                .setErrorReporter(eventDispatcher).setDeviceIdStore(deviceIdStore).setTaskDispatcher(contextProvider).build();

        CollectionScheduler collectionScheduler = new CollectionScheduler.Builder().setContext(context)
                .setEventTracker(eventTracker).setErrorReporter(eventDispatcher)
                .setStartTime(performer != null ? performer.getTimestamp() : 0L).setTaskRunner(timeSource).build();

        // Job runner that drives periodic collection
        RequestProvider collectionRequestProvider = CollectionJob.createRequestProvider(timeSource);
        JobPreferences collectionPreferences = new JobPreferences(context, CollectionJob.JOB_ID);
        JobRunner collectionRunner = new JobRunner.Builder().setContext(context).setTaskDispatcher(contextProvider)
                .setJobId(CollectionJob.JOB_ID).setServiceClassName(DefaultCollectionService.class.getName())
                .setPolicy(JobPolicies.COLLECTION).setStateCallback(locationProvider).setClock(wifiInfo)
                .setRequestProvider(collectionRequestProvider).setJobPreferences(collectionPreferences)
                .setFeatureFlags(storage).build();
        collectionService = new DefaultCollectionService.Builder().setTaskDispatcher(contextProvider)
                .setScheduler(collectionScheduler).setThreadUtils(threadUtils).setJobRunner(collectionRunner).build();

        statusMonitor = new DefaultStatusMonitor.Builder().setTaskRunner(timeSource).setTaskDispatcher(contextProvider)
                .setErrorHandler(signalCollector).setController(gpsInfo).setClock(wifiInfo).build();

        keyValueCache = new InMemoryKeyValueCache(new CacheBackend());
        remoteSettings = new CachedRemoteSettings(contextProvider, keyValueCache, gpsInfo);
        activityStack = new ActivityStack();

        ScreenInfoProvider screenInfoProvider = new ScreenInfoProvider(context);
        screenTracker = new DefaultScreenTracker.Builder().setContext(context).setActivityStack(activityStack)
                .setClock(wifiInfo).setTaskRunner(timeSource).setScreenInfoProvider(screenInfoProvider)
                .setScreenTrackingEnabled(options.isScreenTrackingEnabled()).setTaskDispatcher(contextProvider).build();

        contextProvider.register(new ErrorForwarder(eventDispatcher));

        // Job runners used by the event uploader
        JobSpec primaryUploadJob = JobSpecs.primaryUploadJob();
        JobPreferences primaryUploadPreferences = new JobPreferences(context, primaryUploadJob.getJobId());
        JobRunner primaryUploadRunner = new JobRunner.Builder().setContext(context).setTaskDispatcher(contextProvider)
                .setJobId(primaryUploadJob.getJobId()).setServiceClassName(DefaultEventUploader.class.getName())
                .setPolicy(JobPolicies.UPLOAD).setStateCallback(locationProvider).setClock(wifiInfo)
                .setRequestProvider(RequestProviders.forPrimaryUpload(requestConfig))
                .setJobPreferences(primaryUploadPreferences).setFeatureFlags(storage).build();

        JobSpec secondaryUploadJob = JobSpecs.secondaryUploadJob();
        JobPreferences secondaryUploadPreferences = new JobPreferences(context, secondaryUploadJob.getJobId());
        JobRunner secondaryUploadRunner = new JobRunner.Builder().setContext(context).setTaskDispatcher(contextProvider)
                .setJobId(secondaryUploadJob.getJobId()).setServiceClassName(DefaultEventUploader.class.getName())
                .setPolicy(JobPolicies.UPLOAD).setStateCallback(locationProvider).setClock(wifiInfo)
                .setRequestProvider(RequestProviders.forSecondaryUpload(requestConfig))
                .setJobPreferences(secondaryUploadPreferences).setFeatureFlags(storage).build();

        eventUploader = new DefaultEventUploader.Builder().setContext(context).setErrorReporter(eventDispatcher)
                .setTaskDispatcher(contextProvider).setClock(wifiInfo).setErrorHandler(signalCollector)
                .setConsentProvider(consentConfig).setClientContext(sessionTracker).setDeviceIdStore(deviceIdStore)
                .setRequestComponents(requestFactory).setPrimaryJobRunner(primaryUploadRunner)
                .setSecondaryJobRunner(secondaryUploadRunner).setSensorCollector(installationIdStore)
                .setTaskRunner(timeSource).build();

        sessionProvider = new DefaultSessionProvider(contextProvider, new SessionIdGenerator(sessionTracker, wifiInfo));
        tokenManager = new DefaultTokenProvider.Builder().setTaskDispatcher(contextProvider)
                .setClientContext(sessionTracker).setClock(wifiInfo).build();

        PackageManagerWrapper packageManagerWrapper = new PackageManagerWrapper();
        packageInfoProvider = new DefaultPackageInfoProvider.Builder().setContext(context)
                .setTaskDispatcher(contextProvider).setTaskRunner(timeSource)
                .setPackageManagerWrapper(packageManagerWrapper).build();

        permissionChecker = DefaultPermissionChecker.builder().setContext(context).setTaskDispatcher(contextProvider)
                .setErrorReporter(eventDispatcher).setStateStore(PermissionStateStore.from(context)).build();

        deviceInfoSource = new DefaultDeviceInfoSource(context, contextProvider);
        locationSource = new DispatchedLocationSource(contextProvider, new PlatformLocationClient(context));

        LocationCollector locationCollector = new LocationCollector.Builder().setContext(context)
                .setConsentProvider(consentConfig).setFeatureFlags(storage).setRemoteSettings(remoteSettings)
                .setLocationSource(locationSource).build();
        locationReporter = new DefaultLocationReporter.Builder().setContext(context)
                .setLocationCollector(locationCollector).setLocationFilter(new LocationFilter()).build();

        networkMonitor = DefaultNetworkMonitor.builder().setContext(context).setTaskDispatcher(contextProvider)
                .setSystemStateProvider(networkState).setTaskRunner(timeSource).build();
    }

    @Override
    public LocationReporter getLocationReporter() {
        return locationReporter;
    }

    @Override
    public EventTracker getEventTracker() {
        return eventTracker;
    }

    @Override
    public ActivityStack getActivityStack() {
        return activityStack;
    }

    @Override
    public DeviceIdStore getDeviceIdStore() {
        return deviceIdStore;
    }

    @Override
    public RemoteSettings getRemoteSettings() {
        return remoteSettings;
    }

    @Override
    public SessionProvider getSessionProvider() {
        return sessionProvider;
    }

    @Override
    public DeviceInfoSource getDeviceInfoSource() {
        return deviceInfoSource;
    }

    @Override
    public FeatureFlags getFeatureFlags() {
        return storage;
    }

    @Override
    public EventUploader getEventUploader() {
        return eventUploader;
    }

    @Override
    public TokenProvider getTokenProvider() {
        return tokenManager;
    }

    @Override
    public LocationSource getLocationSource() {
        return locationSource;
    }

    @Override
    public ClientContext getClientContext() {
        return sessionTracker;
    }

    @Override
    public CipherEngine getSecondaryPublicKey() {
        return publicKeyB;
    }

    @Override
    public CoreConfig getConfig() {
        return config;
    }

    @Override
    public StateCallback getStateCallback() {
        return locationProvider;
    }

    @Override
    public StandbyBucketProvider getStandbyBucketProvider() {
        return appStandby;
    }

    @Override
    public TaskRunner getTaskRunner() {
        return timeSource;
    }

    @Override
    public BuildInfoSource getBuildInfoSource() {
        return settingsStore;
    }

    @Override
    public ErrorHandler getErrorHandler() {
        return signalCollector;
    }

    @Override
    public ConsentProvider getConsentProvider() {
        return consentConfig;
    }

    @Override
    public ScreenTracker getScreenTracker() {
        return screenTracker;
    }

    @Override
    public CipherEngine getPrimaryPublicKey() {
        return publicKeyA;
    }

    @Override
    public CollectionService getCollectionService() {
        return collectionService;
    }

    @Override
    public PermissionChecker getPermissionChecker() {
        return permissionChecker;
    }

    @Override
    public ErrorReporter getErrorReporter() {
        return eventDispatcher;
    }

    @Override
    public TaskDispatcher getTaskDispatcher() {
        return contextProvider;
    }

    @Override
    public Clock getClock() {
        return wifiInfo;
    }

    @Override
    public KeyValueCache getKeyValueCache() {
        return keyValueCache;
    }

    @Override
    public Lifecycle getLifecycle() {
        return eventSender;
    }

    @Override
    public RequestComponents getRequestComponents() {
        return requestFactory;
    }

    @Override
    public StatusMonitor getStatusMonitor() {
        return statusMonitor;
    }

    @Override
    public NetworkMonitor getNetworkMonitor() {
        return networkMonitor;
    }

    @Override
    public SystemStateProvider getSystemStateProvider() {
        return networkState;
    }

    @Override
    public PackageInfoProvider getPackageInfoProvider() {
        return packageInfoProvider;
    }
}
