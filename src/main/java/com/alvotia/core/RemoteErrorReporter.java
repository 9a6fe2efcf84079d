package com.alvotia.core;

import android.content.Context;
import android.util.Log;

import java.io.Serializable;
import java.util.Map;

public class RemoteErrorReporter implements ErrorReporter {
    private static final String TAG = LogTags.formatTag(RemoteErrorReporter.class);
    private final Context context;
    private final String appId;
    private final JobSpec jobSpec;
    private final ManagerConfig transport;
    private final TimestampTracker clock;
    private final TaskDispatcher taskDispatcher;
    private final ThrowingTask2 deviceIdStore;
    private final VisitTracker jobRunner;
    private final SettingsReader taskRunner;
    private final EventFactory eventFactory = new EventFactory();
    private BatchUploader uploader;

    private RemoteErrorReporter(Builder builder) {
        this.context = builder.context;
        this.appId = builder.appId;
        this.jobSpec = builder.jobSpec;
        this.transport = builder.transport;
        this.clock = builder.clock;
        this.taskDispatcher = builder.taskDispatcher;
        this.deviceIdStore = builder.deviceIdStore;
        this.jobRunner = builder.jobRunner;
        this.taskRunner = builder.taskRunner;
    }

    // Builds the store -> events client -> batch uploader chain of the error report job.
    @Override
    public void setUp() {
        Thread.UncaughtExceptionHandler exceptionHandler = CoreModules.errorUploadModule;
        RequestConfig requestConfig = new RequestConfig.Builder().setName(jobSpec.getJobId())
                .setToken(ConfigRegistry.CriticalLogNames.errorNotifierDbName()).setRetryCount(jobSpec.getRetryJobId())
                .setEndpoint(HttpRequest.post(ConfigRegistry.ServiceUrls.service3BaseUrl()
                        + ConfigRegistry.ServiceUrls.bulkEventsPath())).build();
        AsyncFacade store = new ClientBuilder().setContext(context).setConfig(requestConfig)
                .setSettings(transport).setExceptionHandler(exceptionHandler).build();
        ApiUploader apiUploader = new ApiUploader.Builder().setContext(context).setScheduler(deviceIdStore).build();
        EventsApiClient eventsApiClient = new EventsApiClient.Builder().setContext(context)
                .setConsentProvider(transport).setSerializer(new EventSerializer())
                .setTransport(apiUploader).setExceptionHandler(exceptionHandler).setConfig(requestConfig)
                .setEventBus(taskDispatcher).setSettings(taskRunner).build();
        uploader = new BatchUploader.Builder().setContext(context).setStore(eventsApiClient).setSender(store)
                .setScheduler(jobRunner).setConfig(transport).setExecutor(taskDispatcher).build();
    }

    @Override
    public void start() {
        uploader.startSchedule();
    }

    @Override
    public void reportError(String origin, Throwable error, Module module, boolean updatePackage) {
        Log.e(TAG, origin, error);
        if (uploader == null) {
            return;
        }
        ErrorInfo info = new ErrorInfo.ErrorBuilder().setSource(appId + ":" + origin)
                .setMessage(Log.getStackTraceString(error)).build();
        Map<String, Serializable> data = ErrorInfoMapper.toMap(info);
        SignalRecord signal = eventFactory.createEvent(clock.getElapsed(), data, module.getName());
        RequestOptions options = new RequestOptions.Builder().setFirstFlag(updatePackage).build();
        uploader.send(signal, options);
    }

    @Override
    public void reportError(String origin, Throwable error, Module module) {
        reportError(origin, error, module, true);
    }

    @Override
    public void report(String origin, Throwable error, Module module) {
        reportError(origin, error, module);
    }

    @Override
    public void flush() {
        uploader.flush();
    }

    public static class Builder {
        private Context context;
        private String appId;
        private JobSpec jobSpec;
        private ManagerConfig transport;
        private TimestampTracker clock;
        private ConsentManager consentProvider;
        private TaskDispatcher taskDispatcher;
        private ThrowingTask2 deviceIdStore;
        private VisitTracker jobRunner;
        private AppInfoProvider sensorCollector;
        private SettingsReader taskRunner;

        public Builder setContext(Context context) {
            this.context = context;
            return this;
        }

        public Builder setAppId(String appId) {
            this.appId = appId;
            return this;
        }

        public Builder setJobSpec(JobSpec jobSpec) {
            this.jobSpec = jobSpec;
            return this;
        }

        public Builder setTransport(ManagerConfig transport) {
            this.transport = transport;
            return this;
        }

        public Builder setClock(TimestampTracker clock) {
            this.clock = clock;
            return this;
        }

        public Builder setConsentProvider(ConsentManager consentProvider) {
            this.consentProvider = consentProvider;
            return this;
        }

        public Builder setTaskDispatcher(TaskDispatcher taskDispatcher) {
            this.taskDispatcher = taskDispatcher;
            return this;
        }

        public Builder setDeviceIdStore(ThrowingTask2 deviceIdStore) {
            this.deviceIdStore = deviceIdStore;
            return this;
        }

        public Builder setJobRunner(VisitTracker jobRunner) {
            this.jobRunner = jobRunner;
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

        public RemoteErrorReporter build() {
            return new RemoteErrorReporter(this);
        }
    }
}
