/*
 * Watches for StringToken events and, 500 ms after each one, compares the value from
 * DeviceCapabilities.isGpsEnabled with the value last stored through LocationPermissionStore. When
 * the two differ, it stores the new value and gives the EventCallback both that value and a task
 * that publishes it as a BooleanValue event. The callback decides whether to run the task now or
 * defer it. The subscription is registered only when onComplete is called. The builder supplies
 * the context, bus, capabilities, callback and store, and the constructor passes the context to
 * ContextHolder.init.
 */
package com.alvotia.core;

import android.content.Context;

import java.util.concurrent.TimeUnit;

public class ConnectivityMonitor2 implements OnCompleteListener {
    private static final String TAG = LogTags.formatTag(ConnectivityMonitor2.class);
    public static final String CLASS_NAME = ConnectivityMonitor2.class.getName();
    private final TaskDispatcher bus;
    private final DeviceCapabilities connectivity;
    private final EventCallback pendingSync;
    private final LocationPermissionStore prefs;
    public EventSubscription<StringToken> subscription;

    public static class ConnectivityMonitorBuilder {
        private TaskDispatcher bus;
        private Context context;
        private DeviceCapabilities connectivity;
        private EventCallback pendingSync;
        private LocationPermissionStore prefs;

        public static TaskDispatcher getBus(ConnectivityMonitorBuilder connectivityMonitorBuilder) {
            return connectivityMonitorBuilder.bus;
        }

        public static Context getContext(ConnectivityMonitorBuilder connectivityMonitorBuilder) {
            return connectivityMonitorBuilder.context;
        }

        public static DeviceCapabilities getConnectivity(ConnectivityMonitorBuilder connectivityMonitorBuilder) {
            return connectivityMonitorBuilder.connectivity;
        }

        public static EventCallback getPendingSync(ConnectivityMonitorBuilder connectivityMonitorBuilder) {
            return connectivityMonitorBuilder.pendingSync;
        }

        public static LocationPermissionStore getPrefs(ConnectivityMonitorBuilder connectivityMonitorBuilder) {
            return connectivityMonitorBuilder.prefs;
        }

        public ConnectivityMonitorBuilder setContext(Context context) {
            this.context = context;
            return this;
        }

        public ConnectivityMonitorBuilder setBus(TaskDispatcher taskDispatcher) {
            this.bus = taskDispatcher;
            return this;
        }

        public ConnectivityMonitorBuilder setConnectivity(DeviceCapabilities deviceCapabilities) {
            this.connectivity = deviceCapabilities;
            return this;
        }

        public ConnectivityMonitorBuilder setPendingSync(EventCallback eventCallback) {
            this.pendingSync = eventCallback;
            return this;
        }

        public ConnectivityMonitorBuilder setPrefs(LocationPermissionStore locationPermissionStore) {
            this.prefs = locationPermissionStore;
            return this;
        }

        public ConnectivityMonitor2 build() {
            return new ConnectivityMonitor2(this);
        }
    }

    public static TaskDispatcher getBus(ConnectivityMonitor2 monitor) {
        return monitor.bus;
    }

    /**
     * Static entry point that the delayed Runnable uses to reach the private check.
     */
    public static void checkFromHandler(ConnectivityMonitor2 monitor) {
        monitor.checkConnectivity();
    }

    private ConnectivityMonitor2(ConnectivityMonitorBuilder connectivityMonitorBuilder) {
        ContextHolder.init(ConnectivityMonitorBuilder.getContext(connectivityMonitorBuilder));
        this.bus = ConnectivityMonitorBuilder.getBus(connectivityMonitorBuilder);
        this.connectivity = ConnectivityMonitorBuilder.getConnectivity(connectivityMonitorBuilder);
        this.pendingSync = ConnectivityMonitorBuilder.getPendingSync(connectivityMonitorBuilder);
        this.prefs = ConnectivityMonitorBuilder.getPrefs(connectivityMonitorBuilder);
        // Each token schedules its own check 500 ms later on the handler the bus returns for this
        // class's name. Nothing merges repeated tokens, so a burst of tokens leads to one check
        // each.
        this.subscription = new EventSubscription<>(SdkFacade.DEFAULT_QUEUE, CLASS_NAME, new EventListener<StringToken>() {
            @Override
            public void onEvent(StringToken stringToken) {
                ConnectivityMonitor2.getBus(ConnectivityMonitor2.this).handlerFor(ConnectivityMonitor2.CLASS_NAME).postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        ConnectivityMonitor2.checkFromHandler(ConnectivityMonitor2.this);
                    }
                }, 500L, TimeUnit.MILLISECONDS);
            }
        });
    }

    // Publishes the new state only when it differs from the stored one.
    private void checkConnectivity() {
        Boolean locationPermission = this.prefs.getLocationPermission();
        Boolean gpsEnabled = this.connectivity.isGpsEnabled();
        // equals is called on the fresh value, so a stored value of null counts as a difference
        // and leads to a store and publish.
        if (!gpsEnabled.equals(locationPermission)) {
            final BooleanValue event = new BooleanValue(gpsEnabled);
            // The new value is stored before the publish is handed off, so a check that runs
            // before a deferred publish sees no difference and does not queue a second one.
            this.prefs.setLocationPermission(gpsEnabled.booleanValue());
            // The event is built outside the Runnable, so a deferred publish still carries the
            // value seen at check time.
            this.pendingSync.runOrDefer(gpsEnabled.booleanValue(), new Runnable() {
                @Override
                public void run() {
                    ConnectivityMonitor2.getBus(ConnectivityMonitor2.this).publish(event);
                }
            });
        }
    }

    @Override
    public void onComplete() {
        // Registration happens here rather than in the constructor, so no checks are scheduled
        // before this callback.
        this.bus.subscribe(StringToken.class, this.subscription);
    }
}
