/*
 * Tracks whether GPS is on. onAuthEvent records the current state and registers a
 * PROVIDERS_CHANGED receiver, onDataEvent unregisters it, and onDeviceEvent unregisters, forgets
 * the last state and calls register(). Each broadcast posts checkSettings through postIfActive.
 * checkSettings compares a fresh isGpsEnabled result with locationEnabled, dispatches only when
 * they differ, and then stores the new value.
 */
package com.alvotia.core;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.location.LocationManager;

// Watches the system location settings while running and publishes a BooleanValue each time the
// location provider is switched on or off.
public class SettingsTracker extends BaseComponent {
    private static final String TAG = LogTags.formatTag(SettingsTracker.class);
    private final TimestampTracker clock;
    private final ConsentManager locationProvider;
    private final Cache stateSource;
    private final DeviceCapabilities readiness;
    private final SettingsReader settings;
    public ProvidersReceiver providersReceiver;
    public boolean receiverRegistered;
    public Boolean locationEnabled;

    private SettingsTracker(final Builder builder) {
        super(builder.dispatcher);
        // ContextHolder is set up before anything else so that registerReceiver and
        // unregisterReceiver can fetch the context through ContextHolder.getContext.
        ContextHolder.init(builder.context);
        this.clock = builder.clock;
        this.locationProvider = builder.locationProvider;
        this.stateSource = builder.stateSource;
        this.readiness = builder.readiness;
        this.settings = builder.settings;
        // A single receiver instance is kept for the tracker's lifetime. Android matches receivers
        // by identity on unregister, so the same object must be passed both ways.
        this.providersReceiver = new ProvidersReceiver();
    }

    private void checkSettings() {
        final Boolean enabled = readiness.isGpsEnabled();
        // equals is called on the fresh value, so isGpsEnabled must not return null here. A null
        // locationEnabled, before the first read or after onDeviceEvent, never equals a Boolean,
        // so that check always dispatches.
        if (!enabled.equals(locationEnabled)) {
            dispatchEvent(new BooleanValue(enabled));
        }
        // The new state is stored whether or not an event was sent, so the next broadcast compares
        // against the latest reading.
        locationEnabled = enabled;
    }

    private void registerReceiver() {
        final IntentFilter filter = new IntentFilter(LocationManager.PROVIDERS_CHANGED_ACTION);
        // From API 33 the overload with flags is used, passing RECEIVER_NOT_EXPORTED so other apps
        // can't deliver broadcasts to this receiver. The system can still deliver them.
        if (ValidationUtils.isSdkAtLeast33()) {
            // The null permission means senders need no permission. The handler from the executor
            // named by getName() makes onReceive run on that executor's thread instead of the main
            // thread.
            ContextHolder.getContext().registerReceiver(providersReceiver, filter, null,
                bus.getExecutor(getName()).getHandler(), Context.RECEIVER_NOT_EXPORTED);
        } else {
            ContextHolder.getContext().registerReceiver(providersReceiver, filter, null,
                bus.getExecutor(getName()).getHandler());
        }
        // The flag is set only after a successful registration. unregisterReceiver checks it, so
        // unregistering twice, or before any registration, does nothing instead of throwing
        // IllegalArgumentException.
        receiverRegistered = true;
    }

    private void unregisterReceiver() {
        if (receiverRegistered) {
            ContextHolder.getContext().unregisterReceiver(providersReceiver);
            receiverRegistered = false;
        }
    }

    @Override
    public void onAuthEvent() {
        // The state is read before the receiver goes live, so the first broadcast compares against
        // a real value and dispatches only if GPS actually changed.
        locationEnabled = readiness.isGpsEnabled();
        registerReceiver();
    }

    @Override
    public void onDataEvent() {
        unregisterReceiver();
    }

    @Override
    public void onDeviceEvent() {
        unregisterReceiver();
        // Clearing the last state makes the next checkSettings dispatch whatever it reads, even if
        // GPS did not change across the reset.
        locationEnabled = null;
        register();
    }

    public class ProvidersReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(final Context context, final Intent intent) {
            // The check is handed to postIfActive rather than run directly inside onReceive.
            postIfActive(new Runnable() {
                @Override
                public void run() {
                    checkSettings();
                }
            });
        }
    }

    /**
     * context and dispatcher are required through the constructor, while the other dependencies
     * are optional setters and stay null if not set. readiness must be set, because onAuthEvent
     * and checkSettings call it.
     */
    public static class Builder {
        private final Context context;
        private final TaskDispatcher dispatcher;
        private TimestampTracker clock;
        private ConsentManager locationProvider;
        private Cache stateSource;
        private DeviceCapabilities readiness;
        private SettingsReader settings;

        public Builder(Context context, TaskDispatcher dispatcher) {
            this.context = context;
            this.dispatcher = dispatcher;
        }

        public Builder setClock(TimestampTracker clock) {
            this.clock = clock;
            return this;
        }

        public Builder setLocationProvider(ConsentManager locationProvider) {
            this.locationProvider = locationProvider;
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

        public SettingsTracker build() {
            return new SettingsTracker(this);
        }
    }
}
