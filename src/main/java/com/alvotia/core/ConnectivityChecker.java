/*
 * Reports whether the device has an active network by asking the system ConnectivityManager for
 * its active NetworkInfo; connected or connecting counts as online. The static methods take a
 * Context directly. The instance form stores its context in ContextHolder at construction and
 * reads it back in isConnectedNow.
 */
package com.alvotia.core;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

public final class ConnectivityChecker {

    public ConnectivityChecker(Context context) {
        ContextHolder.init(context);
    }

    public static boolean isConnected(Context context) {
        ValidationUtils.requireNonNull(context);
        final NetworkInfo info = getActiveNetworkInfo(context);
        // A null NetworkInfo, meaning there is no active network, counts as disconnected.
        return info != null && info.isConnectedOrConnecting();
    }

    public static void requireConnected(Context context) throws NetworkUnavailableException {
        ValidationUtils.requireNonNull(context);
        // Turns the boolean check into a NetworkUnavailableException for callers that need to stop
        // when offline.
        if (!isConnected(context)) {
            throw new NetworkUnavailableException();
        }
    }

    public boolean isConnectedNow() {
        return isConnected(ContextHolder.getContext());
    }

    public static NetworkInfo getActiveNetworkInfo(Context context) {
        ValidationUtils.requireNonNull(context);

        final ConnectivityManager cm
                = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        return cm.getActiveNetworkInfo();
    }
}
