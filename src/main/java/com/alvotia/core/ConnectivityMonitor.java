/*
 * Reports connectivity changes to a set of BooleanCallback listeners and answers snapshot queries
 * about the active network. On SDK 28 and above it uses a default network callback; below that it
 * uses a connectivity broadcast receiver. The first added listener triggers registration with the
 * system, and removing the last one undoes it, with the registered flag deciding which call does
 * the work. Snapshot queries map platform network types and states to small integer codes.
 */
package com.alvotia.core;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkCapabilities;
import android.net.NetworkInfo;
import android.os.Handler;

import java.net.NetworkInterface;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.CopyOnWriteArraySet;
import java.util.concurrent.atomic.AtomicBoolean;

public class ConnectivityMonitor implements WifiEventListener
{
    private final ConnectivityManager connectivityManager;
    /**
     * True while a callback or receiver is registered with the system. It is flipped atomically so
     * only one caller registers or unregisters.
     */
    public AtomicBoolean registered;
    /**
     * Copy-on-write, so callback threads can iterate while listeners are added or removed.
     * Duplicate listeners are ignored.
     */
    public CopyOnWriteArraySet<BooleanCallback> listeners;
    private ConnectivityMonitor.ConnectivityReceiver receiver;
    private ConnectivityMonitor.ConnectivityCallback networkCallback;

    public ConnectivityMonitor(Context context) {
        ContextHolder.init(context);
        connectivityManager = (ConnectivityManager) ContextHolder.getContext().getSystemService(Context.CONNECTIVITY_SERVICE);
        listeners = new CopyOnWriteArraySet<>();
        registered = new AtomicBoolean();
        // Only one of networkCallback and receiver is set. add/removeListener branch on the same
        // SDK check, so they never touch the null one.
        if (ValidationUtils.isSdkAtLeast28()) networkCallback = new ConnectivityMonitor.ConnectivityCallback();
        else receiver = new ConnectivityMonitor.ConnectivityReceiver();
    }

    // Checks whether traffic goes through a VPN: by transport on newer versions, by interface names otherwise.
    @Override
    public Boolean isNetworkAvailable() {
        // Any failure in either branch returns null, so callers can get true, false or null.
        try {
            if (ValidationUtils.isSdkAtLeast23()) {
                Network activeNetwork = connectivityManager.getActiveNetwork();
                NetworkCapabilities nc = connectivityManager.getNetworkCapabilities(activeNetwork);

                // No active network gives null capabilities, which counts as false.
                return nc != null && nc.hasTransport(NetworkCapabilities.TRANSPORT_VPN);
            } else {
                List<String> networkInterfaceNames = new ArrayList<>();
                    for (NetworkInterface networkInterface : Collections.list(NetworkInterface.getNetworkInterfaces())) {
                        if(networkInterface.isUp()) {
                            networkInterfaceNames.add(networkInterface.getName());
                        }
                    }

                return networkInterfaceNames.contains("") || networkInterfaceNames.contains("");
            }
        } catch (Throwable ex) { return null; }
    }

    @Override
    public NetworkInfoSnapshot getNetworkInfo() {
        // Returns null when there is no manager, when SdkServices.getCarrier() reports the network
        // disabled, or when there is no active network info. On SDK 28+ it also returns null when
        // the active network or its capabilities are missing.
        if (connectivityManager != null && SdkServices.getCarrier().isNetworkEnabled()) {
            NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
            if (activeNetworkInfo != null) {
                if (!ValidationUtils.isSdkAtLeast28()) {
                    return new NetworkInfoSnapshot.NetworkInfoBuilder()
                            .setNetworkType(ConnectivityMonitor.getNetworkType(activeNetworkInfo))
                            .setConnectionState(ConnectivityMonitor.getConnectionState(activeNetworkInfo))
                            .setSubtypeName(activeNetworkInfo.getSubtypeName())
                            .build();
                } else {
                    // On SDK 28+ the type and state come from transport capabilities, but the
                    // subtype name still comes from the legacy NetworkInfo.
                    Network activeNetwork = connectivityManager.getActiveNetwork();
                    if (activeNetwork != null) {
                        NetworkCapabilities nc = connectivityManager.getNetworkCapabilities(activeNetwork);
                        if (nc != null) {
                            return new NetworkInfoSnapshot.NetworkInfoBuilder()
                                    .setNetworkType(ConnectivityMonitor.getCapabilitiesType(nc))
                                    .setConnectionState(ConnectivityMonitor.getCapabilitiesState(nc))
                                    .setSubtypeName(activeNetworkInfo.getSubtypeName())
                                    .build();
                        }
                    }
                }
            }
        }

        return null;
    }

    private static int getNetworkType(NetworkInfo info) {
        // Codes are 2 for wifi, 3 for mobile and 4 for bluetooth. Any other type, such as
        // ethernet, stays 1.
        int result = 1;

        switch (info.getType()) {
            case ConnectivityManager.TYPE_WIFI:
                result = 2;
                break;
            case ConnectivityManager.TYPE_MOBILE:
                result = 3;
                break;
            case ConnectivityManager.TYPE_BLUETOOTH:
                result = 4;
                break;
        }

        return result;
    }

    private static int getCapabilitiesType(NetworkCapabilities nc) {
        // Uses the same codes as getNetworkType. Wifi is checked first, so a network with both
        // wifi and cellular transports yields 2.
        if (nc.hasTransport(NetworkCapabilities.TRANSPORT_WIFI)) {
            return 2;
        } else if (nc.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR)) {
            return 3;
        } else if (nc.hasTransport(NetworkCapabilities.TRANSPORT_BLUETOOTH)) {
            return 4;
        }

        return 1;
    }

    @Override
    public void addListener(BooleanCallback listener, Handler handler) {
        listeners.add(listener);

        try {
            // Only the caller that flips the flag from false to true registers; later listeners
            // share the existing registration.
            if (!registered.getAndSet(true)) {
                if (ValidationUtils.isSdkAtLeast28()){
                    connectivityManager.registerDefaultNetworkCallback(networkCallback);
                } else {
                    // The handler argument is used only on this path, where it decides which
                    // thread onReceive runs on.
                    IntentFilter filter = new IntentFilter();
                    filter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);

                    if (ValidationUtils.isSdkAtLeast33()) {
                        ContextHolder.getContext().registerReceiver(receiver, filter, "", handler, Context.RECEIVER_NOT_EXPORTED);
                    } else {
                        ContextHolder.getContext().registerReceiver(receiver, filter, "", handler);
                    }
                }
            }
        } catch (Throwable ex) { }
    }

    @Override
    public void removeListener(BooleanCallback listener) {
        try {
            listeners.remove(listener);
            // Unregisters only once the set is empty, and getAndSet lets exactly one caller do it.
            // An IllegalArgumentException from the platform, such as for an already unregistered
            // callback, is ignored.
            if (listeners.isEmpty() && registered.getAndSet(false)) {
                if (ValidationUtils.isSdkAtLeast28()){
                    connectivityManager.unregisterNetworkCallback(networkCallback);
                } else {
                    ContextHolder.getContext().unregisterReceiver(receiver);
                }
            }
        } catch (IllegalArgumentException ex) { }
    }

    public class ConnectivityReceiver extends BroadcastReceiver {
        private ConnectivityReceiver() { }

        @Override
        public void onReceive(Context context, Intent intent) {
            if(intent != null) {
                for (BooleanCallback hs : ConnectivityMonitor.this.listeners) {
                    // Reports connected unless the broadcast sets EXTRA_NO_CONNECTIVITY; a missing
                    // extra counts as connected.
                    hs.onResult(!intent.getBooleanExtra(ConnectivityManager.EXTRA_NO_CONNECTIVITY, false));
                }
            }
        }
    }

    public class ConnectivityCallback extends ConnectivityManager.NetworkCallback {
        private ConnectivityCallback() { }

        @Override
        public void onAvailable(Network network) {
            // Every listener gets true when a default network appears, and false in onLost.
            for (BooleanCallback hs : ConnectivityMonitor.this.listeners) {
                hs.onResult(true);
            }
        }

        @Override
        public void onLost(Network network) {
            for (BooleanCallback hs : ConnectivityMonitor.this.listeners) {
                hs.onResult(false);
            }
        }
    }

    private static int getConnectionState(NetworkInfo info) {
        // Returns 6 for CONNECTED, 7 for DISCONNECTED and 5 for in-between states such as
        // CONNECTING.
        int state = 5;
        NetworkInfo.State connectionState = info.getState();
        if (connectionState == NetworkInfo.State.CONNECTED) state = 6;
        else if (connectionState == NetworkInfo.State.DISCONNECTED) state = 7;
        return state;
    }

    private static int getCapabilitiesState(NetworkCapabilities nc) {
        // Any wifi, cellular or bluetooth transport counts as connected (6) and everything else is
        // 7, so this path never yields 5.
        if (nc.hasTransport(NetworkCapabilities.TRANSPORT_WIFI) ||
                nc.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR) ||
                nc.hasTransport(NetworkCapabilities.TRANSPORT_BLUETOOTH)) {
            return 6;
        }

        return 7;
    }
}
