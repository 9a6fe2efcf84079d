package com.alvotia.core;

public class ReportManager implements ScanListener {
    private static final String logTag = LogTags.formatTag(ScanListener.class);
    private static final String emptyName = "";

    private final TaskDispatcher dispatcher;
    private final ReportProvider reportProvider;
    private final ProfileFetcher eventSource;
    private final VisitTracker lifecycle;
    public EventCallback2 listener;
    public VisitCallback callback;

    private ReportManager(Builder builder) {
        this.dispatcher = Builder.getDispatcher(builder);
        this.reportProvider = Builder.getReportProvider(builder);
        this.eventSource = Builder.getEventSource(builder);
        this.lifecycle = Builder.getLifecycle(builder);
        this.listener = new EventCallback2() {
            @Override
            public void onError(TimedReport payload) {
                ReportManager.this.handleReport(payload);
            }

            @Override
            public void onResult(LocatedException payload) {
                ReportManager.this.handleEvent(payload);
            }
        };
        this.callback = new VisitCallback() {
            @Override
            public void onVisit() {
                ReportManager.this.dispatcher.dispatch(ReportManager.emptyName, CoreModules.remoteConfigModule, new Runnable() {
                    @Override
                    public void run() {
                        ReportManager.this.eventSource.fetch();
                    }
                });
            }
        };
    }

    @Override
    public void onStart() {
        this.lifecycle.setListener(this.callback);
        this.eventSource.setListener(this.listener);
        this.lifecycle.postEvent();
    }

    @Override
    public void onStop() {
        this.dispatcher.dispatch(emptyName, CoreModules.remoteConfigModule, new Runnable() {
            @Override
            public void run() {
                ReportManager.this.lifecycle.sync(true);
            }
        });
    }

    private void handleReport(final TimedReport report) {
        this.dispatcher.dispatch(emptyName, CoreModules.remoteConfigModule, new Runnable() {
            @Override
            public void run() {
                ReportManager.this.lifecycle.onSyncComplete();
                if (report.getPayload() != null) {
                    ReportManager.this.reportProvider.submit(report);
                    ReportManager.this.dispatcher.dispatch(new ObjectWrapper(report));
                }
            }
        });
    }

    private void handleEvent(final LocatedException event) {
        this.dispatcher.dispatch(emptyName, CoreModules.remoteConfigModule, new Runnable() {
            @Override
            public void run() {
                ReportManager.this.lifecycle.processEvent(event);
            }
        });
    }

    @Override
    public TimedReport getOutcome() {
        return this.reportProvider.getOutcome();
    }

    public static class Builder {
        private ProfileFetcher eventSource;
        private TaskDispatcher dispatcher;
        private ReportProvider reportProvider;
        private VisitTracker lifecycle;

        public Builder withDispatcher(TaskDispatcher dispatcher) {
            this.dispatcher = dispatcher;
            return this;
        }

        public Builder withEventSource(ProfileFetcher eventSource) {
            this.eventSource = eventSource;
            return this;
        }

        public Builder withReportProvider(ReportProvider reportProvider) {
            this.reportProvider = reportProvider;
            return this;
        }

        public Builder withLifecycle(VisitTracker client) {
            this.lifecycle = client;
            return this;
        }

        public ReportManager build() {
            return new ReportManager(this);
        }

        public static TaskDispatcher getDispatcher(Builder builder) {
            return builder.dispatcher;
        }

        public static ProfileFetcher getEventSource(Builder builder) {
            return builder.eventSource;
        }

        public static ReportProvider getReportProvider(Builder builder) {
            return builder.reportProvider;
        }

        public static VisitTracker getLifecycle(Builder builder) {
            return builder.lifecycle;
        }
    }

    public static ReportProvider getReportProvider(ReportManager reportManager) {
        return reportManager.reportProvider;
    }

    public static TaskDispatcher getDispatcher(ReportManager reportManager) {
        return reportManager.dispatcher;
    }

    public static ProfileFetcher getEventSource(ReportManager reportManager) {
        return reportManager.eventSource;
    }

    public static VisitTracker getLifecycle(ReportManager reportManager) {
        return reportManager.lifecycle;
    }

    public static String getEmptyName() {
        return emptyName;
    }

    public static void handleReport(ReportManager reportManager, TimedReport payload) {
        reportManager.handleReport(payload);
    }

    public static void handleEvent(ReportManager reportManager, LocatedException payload) {
        reportManager.handleEvent(payload);
    }
}
