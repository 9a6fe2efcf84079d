/*
 * The auth event records current availability, then registers a CONNECTIVITY_ACTION receiver on
 * the handler of this component's executor. The data event unregisters that receiver, and the
 * device event unregisters it and calls register. Each broadcast posts checkNetwork through
 * postIfActive. That method dispatches a KeyBundle only when availability goes from false to true,
 * then stores the new value.
 */
package com.alvotia.core;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;

// Watches connectivity broadcasts while running and, each time the network becomes available,
// forwards the same "network available" intent that the scheduled job delivers.
public class ConnectivityTracker extends BaseComponent {
    private static final String TAG = LogTags.formatTag(ConnectivityTracker.class);
    private final DeviceCapabilities sensorHub;
    /**
     * These fields are shared by the receiver and the lifecycle callbacks. The receiverRegistered
     * flag keeps unregisterReceiver from calling Context.unregisterReceiver on a receiver that is
     * not registered, which would throw IllegalArgumentException.
     */
    public NetworkReceiver networkReceiver;
    public boolean receiverRegistered;
    public boolean networkAvailable;

    private ConnectivityTracker(final Builder builder) {
        super(builder.dispatcher);
        ContextHolder.init(builder.context);
        this.sensorHub = builder.sensorHub;
        this.networkReceiver = new NetworkReceiver();
    }

    /**
     * The check fires on a change, not on every broadcast. With the flag false, a broadcast that
     * finds the network up dispatches once and sets the flag. Later broadcasts while it stays up
     * dispatch nothing. A broadcast that finds it down only clears the flag, which arms the next
     * dispatch.
     */
    private void checkNetwork() {
        final boolean available = sensorHub.isNetworkAvailable();
        if (available && !networkAvailable) {
            dispatchEvent(new KeyBundle(ConfigRegistry.RandomTokenNames.fourthTokenName(), null));
        }
        networkAvailable = available;
    }

    private void registerReceiver() {
        final IntentFilter filter = new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION);
        // The overload with Context.RECEIVER_NOT_EXPORTED is used when
        // ValidationUtils.isSdkAtLeast33 is true, and the four-argument overload otherwise. In
        // both cases the null permission requires none of senders. The handler from the executor
        // named by getName() decides which thread runs onReceive.
        if (ValidationUtils.isSdkAtLeast33()) {
            ContextHolder.getContext().registerReceiver(networkReceiver, filter, null,
                bus.getExecutor(getName()).getHandler(), Context.RECEIVER_NOT_EXPORTED);
        } else {
            ContextHolder.getContext().registerReceiver(networkReceiver, filter, null,
                bus.getExecutor(getName()).getHandler());
        }
        // Set only after registration returns, so if registration throws, the flag stays false and
        // unregisterReceiver will not try to remove it.
        receiverRegistered = true;
    }

    private void unregisterReceiver() {
        if (receiverRegistered) {
            ContextHolder.getContext().unregisterReceiver(networkReceiver);
            receiverRegistered = false;
        }
    }

    @Override
    public void onAuthEvent() {
        // Availability is read before registering. The first broadcast then compares against the
        // real state and does not dispatch merely because the network was already up.
        networkAvailable = sensorHub.isNetworkAvailable();
        registerReceiver();
    }

    @Override
    public void onDataEvent() {
        unregisterReceiver();
    }

    @Override
    public void onDeviceEvent() {
        // Unregisters first so the receiver is not left attached while register runs again.
        unregisterReceiver();
        register();
    }

    public class NetworkReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(final Context context, final Intent intent) {
            // checkNetwork is wrapped in a Runnable handed to postIfActive instead of running
            // inline in onReceive.
            postIfActive(new Runnable() {
                @Override
                public void run() {
                    checkNetwork();
                }
            });
        }
    }

    /**
     * setSensorHub must be called before build, because onAuthEvent and checkNetwork both
     * dereference sensorHub.
     */
    public static class Builder {
        private final Context context;
        private final TaskDispatcher dispatcher;
        private DeviceCapabilities sensorHub;

        public Builder(Context context, TaskDispatcher dispatcher) {
            this.context = context;
            this.dispatcher = dispatcher;
        }

        public Builder setSensorHub(DeviceCapabilities sensorHub) {
            this.sensorHub = sensorHub;
            return this;
        }

        public ConnectivityTracker build() {
            return new ConnectivityTracker(this);
        }
    }
}
