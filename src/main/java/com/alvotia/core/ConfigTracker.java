/*
 * A BaseComponent driven by three lifecycle callbacks, built only through its Builder. The
 * constructor passes the dispatcher to BaseComponent and the context to ContextHolder, then copies
 * the dependencies. On the auth event the settings go to the controller's handleResult, and reset
 * follows. The data event does nothing, and the device event calls register again.
 */
package com.alvotia.core;

import android.content.Context;

// Hands the current settings to the job controller each time the collectors start, and has it
// reload the jobs and alarms it keeps, so the scheduled work follows the latest configuration.
public class ConfigTracker extends BaseComponent {
    private static final String TAG = LogTags.formatTag(ConfigTracker.class);
    private final Controller jobQueue;
    private final ConsentManager locationProvider;
    private final TimestampTracker clock;
    private final Cache stateSource;
    private final DeviceCapabilities readiness;
    private final SettingsReader settings;

    private ConfigTracker(final Builder builder) {
        super(builder.dispatcher);
        // The context reaches ContextHolder during construction, before any callback on this
        // instance can run.
        ContextHolder.init(builder.context);
        this.jobQueue = builder.jobQueue;
        this.locationProvider = builder.locationProvider;
        this.clock = builder.clock;
        this.stateSource = builder.stateSource;
        this.readiness = builder.readiness;
        this.settings = builder.settings;
    }

    @Override
    public void onAuthEvent() {
        // The order is kept: the controller receives the current settings first, and only then is
        // reset called. Both calls dereference the controller and settings, so this fails with a
        // NullPointerException if either was not set on the builder.
        jobQueue.handleResult(settings);
        jobQueue.reset();
    }

    /**
     * Left empty, so the data event changes nothing in this component.
     */
    @Override
    public void onDataEvent() {
    }

    @Override
    public void onDeviceEvent() {
        // Uses BaseComponent's register on every device event, with no other state change here.
        register();
    }

    /**
     * The constructor requires only the context and dispatcher. Each dependency setter is optional
     * and returns the builder for chaining. An unset dependency stays null in the built tracker,
     * so setJobQueue and setSettings must be called if onAuthEvent will run.
     */
    public static class Builder {
        private final Context context;
        private final TaskDispatcher dispatcher;
        private Controller jobQueue;
        private ConsentManager locationProvider;
        private TimestampTracker clock;
        private Cache stateSource;
        private DeviceCapabilities readiness;
        private SettingsReader settings;

        public Builder(Context context, TaskDispatcher dispatcher) {
            this.context = context;
            this.dispatcher = dispatcher;
        }

        public Builder setJobQueue(Controller jobQueue) {
            this.jobQueue = jobQueue;
            return this;
        }

        public Builder setLocationProvider(ConsentManager locationProvider) {
            this.locationProvider = locationProvider;
            return this;
        }

        public Builder setClock(TimestampTracker clock) {
            this.clock = clock;
            return this;
        }

        public Builder setStateSource(Cache stateSource) {
            this.stateSource = stateSource;
            return this;
        }

        public Builder setReadiness(DeviceCapabilities readiness) {
            this.readiness = readiness;
            return this;
        }

        public Builder setSettings(SettingsReader settings) {
            this.settings = settings;
            return this;
        }

        public ConfigTracker build() {
            // Each call creates a new tracker from the builder's current references, so one
            // builder can produce several trackers that share the same dependencies.
            return new ConfigTracker(this);
        }
    }
}
