/*
 * Sends events through two batch uploaders that it builds itself, a primary and a secondary, each
 * with its own job spec, store name, base URL, config and job runner. setUp() must run before
 * start() or send(), because both uploaders stay null until then. send() stamps each record with
 * the clock's elapsed time, routes forced requests to the secondary uploader's queue and all
 * others to the primary uploader, and turns any throwable into an error report plus a callback
 * error. sendRequest() wraps a plain callback into request options.
 */
package com.alvotia.core;

import android.content.Context;

public class DefaultEventUploader implements RequestSender {
    private static final String TAG = LogTags.formatTag(DefaultEventUploader.class);
    private final Context context;
    private final ErrorReporter errorReporter;
    private final TaskDispatcher taskDispatcher;
    private final TimestampTracker clock;
    private final ErrorHandler errorHandler;
    private final ThrowingTask2 deviceIdStore;
    private final ConfigSource requestComponents;
    private final VisitTracker primaryJobRunner;
    private final VisitTracker secondaryJobRunner;
    private final SettingsReader taskRunner;
    private final EventFactory eventFactory = new EventFactory();
    /**
     * Both uploaders are assigned only in setUp(); calling start() or send() before it throws
     * NullPointerException.
     */
    private BatchUploader primaryUploader;
    private BatchUploader secondaryUploader;

    private DefaultEventUploader(Builder builder) {
        this.context = builder.context;
        this.errorReporter = builder.errorReporter;
        this.taskDispatcher = builder.taskDispatcher;
        this.clock = builder.clock;
        this.errorHandler = builder.errorHandler;
        this.deviceIdStore = builder.deviceIdStore;
        this.requestComponents = builder.requestComponents;
        this.primaryJobRunner = builder.primaryJobRunner;
        this.secondaryJobRunner = builder.secondaryJobRunner;
        this.taskRunner = builder.taskRunner;
    }

    // Builds the store -> events client -> batch uploader chain of one upload job.
    private BatchUploader createUploader(JobSpec jobSpec, String dbName, String baseUrl, ManagerConfig managerConfig,
                                         VisitTracker jobRunner) {
        // The events module serves as the uncaught-exception handler for both the AsyncFacade and
        // the events client.
        Thread.UncaughtExceptionHandler exceptionHandler = CoreModules.eventsModule;
        // Maps the job id to the name, the store name to the token and the retry job id to the
        // retry count, and posts to baseUrl plus the bulk-events path joined directly with no
        // separator. The same config goes to both clients, so they share one endpoint.
        RequestConfig requestConfig = new RequestConfig.Builder().setName(jobSpec.getJobId()).setToken(dbName)
                .setRetryCount(jobSpec.getRetryJobId())
                .setEndpoint(HttpRequest.post(baseUrl + ConfigRegistry.ServiceUrls.bulkEventsPath())).build();
        AsyncFacade store = new ClientBuilder().setContext(context).setConfig(requestConfig)
                .setSettings(managerConfig).setExceptionHandler(exceptionHandler).build();
        ApiUploader apiUploader = new ApiUploader.Builder().setContext(context).setErrorHandler(errorHandler)
                .setScheduler(deviceIdStore).build();
        // The ManagerConfig is passed to the events client as its consent provider.
        EventsApiClient eventsApiClient = new EventsApiClient.Builder().setContext(context)
                .setConsentProvider(managerConfig).setSerializer(new EventSerializer())
                .setTransport(apiUploader).setExceptionHandler(exceptionHandler).setConfig(requestConfig)
                .setEventBus(taskDispatcher).setSettings(taskRunner).build();
        // The events client becomes the batch store and the AsyncFacade named store becomes the
        // sender, with the job runner driving the schedule.
        return new BatchUploader.Builder().setContext(context).setStore(eventsApiClient).setSender(store)
                .setScheduler(jobRunner).setConfig(managerConfig).setExecutor(taskDispatcher).build();
    }

    @Override
    public void setUp() {
        // Primary: critical-events store, first service URL, getConfig() and the primary job
        // runner.
        primaryUploader = createUploader(JobSpecs.primaryUploadJob(),
                ConfigRegistry.CriticalLogNames.criticalEventsDbName(), ConfigRegistry.ServiceUrls.service1BaseUrl(),
                requestComponents.getConfig(), primaryJobRunner);
        // Secondary: analytics-logs store, second service URL, getDispatchConfig() and the
        // secondary job runner.
        secondaryUploader = createUploader(JobSpecs.secondaryUploadJob(),
                ConfigRegistry.CriticalLogNames.analyticsLogsName(), ConfigRegistry.ServiceUrls.service2BaseUrl(),
                requestComponents.getDispatchConfig(), secondaryJobRunner);
    }

    @Override
    public void start() {
        primaryUploader.startSchedule();
        secondaryUploader.startSchedule();
    }

    @Override
    public void send(Record record, RequestOptions options, ResponseCallback callback) {
        try {
            // The timestamp is the clock's elapsed time at the moment of sending, not the time the
            // record was created.
            SignalRecord signal = eventFactory.createEvent(clock.getElapsed(), record.getAttributes(), record.getName());
            // Forced records are queued on the secondary uploader, and all others go to the
            // primary uploader's send.
            if (options.isForced()) {
                secondaryUploader.enqueue(signal, options);
            } else {
                primaryUploader.send(signal, options);
            }
        } catch (Throwable th) {
            errorReporter.reportError(TAG, th, CoreModules.eventsModule, false);
            callback.onError(new LocatedException(th));
        }
    }

    @Override
    public void sendRequest(Record record, final ResponseCallback callback) {
        // Maps onStart to onSuccess and onEvent to onError. The same callback also goes to send(),
        // so a failure can reach it through the options or through send's catch.
        RequestOptions options = new RequestOptions.Builder().setCallback(new Callback4() {
            @Override
            public void onStart() {
                callback.onSuccess();
            }

            @Override
            public void onEvent(LocatedException exception) {
                callback.onError(exception);
            }
        }).build();
        send(record, options, callback);
    }

    public static class Builder {
        private Context context;
        private ErrorReporter errorReporter;
        private TaskDispatcher taskDispatcher;
        private TimestampTracker clock;
        private ErrorHandler errorHandler;
        private ConsentManager consentProvider;
        private ValueProvider clientContext;
        private ThrowingTask2 deviceIdStore;
        private ConfigSource requestComponents;
        private VisitTracker primaryJobRunner;
        private VisitTracker secondaryJobRunner;
        private AppInfoProvider sensorCollector;
        private SettingsReader taskRunner;

        public Builder setContext(Context context) {
            this.context = context;
            return this;
        }

        public Builder setErrorReporter(ErrorReporter errorReporter) {
            this.errorReporter = errorReporter;
            return this;
        }

        public Builder setTaskDispatcher(TaskDispatcher taskDispatcher) {
            this.taskDispatcher = taskDispatcher;
            return this;
        }

        public Builder setClock(TimestampTracker clock) {
            this.clock = clock;
            return this;
        }

        public Builder setErrorHandler(ErrorHandler errorHandler) {
            this.errorHandler = errorHandler;
            return this;
        }

        public Builder setConsentProvider(ConsentManager consentProvider) {
            this.consentProvider = consentProvider;
            return this;
        }

        public Builder setClientContext(ValueProvider clientContext) {
            this.clientContext = clientContext;
            return this;
        }

        public Builder setDeviceIdStore(ThrowingTask2 deviceIdStore) {
            this.deviceIdStore = deviceIdStore;
            return this;
        }

        public Builder setRequestComponents(ConfigSource requestComponents) {
            this.requestComponents = requestComponents;
            return this;
        }

        public Builder setPrimaryJobRunner(VisitTracker primaryJobRunner) {
            this.primaryJobRunner = primaryJobRunner;
            return this;
        }

        public Builder setSecondaryJobRunner(VisitTracker secondaryJobRunner) {
            this.secondaryJobRunner = secondaryJobRunner;
            return this;
        }

        public Builder setSensorCollector(AppInfoProvider sensorCollector) {
            this.sensorCollector = sensorCollector;
            return this;
        }

        public Builder setTaskRunner(SettingsReader taskRunner) {
            this.taskRunner = taskRunner;
            return this;
        }

        public DefaultEventUploader build() {
            return new DefaultEventUploader(this);
        }
    }
}
