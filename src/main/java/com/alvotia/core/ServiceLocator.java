/*
 * Holds one process-wide JsonPayload, created on the first getInstance as a
 * LocationAuthenticationStore, with double-checked locking on the class. initialize replaces it
 * with a store built with a client secret, and setInstance installs any implementation. shutdown
 * calls checkEnabled, then clears the instance so the next getInstance builds a new one.
 */
package com.alvotia.core;

import android.content.Context;

public class ServiceLocator {

    private static JsonPayload instance;

    public static JsonPayload getInstance(Context context) {
        if (instance == null) {
            synchronized (ServiceLocator.class) {
                if (instance == null) {
                    instance = new LocationAuthenticationStore(context);
                }
            }
        }

        return instance;
    }

    public static void setInstance(JsonPayload instance) {
        synchronized (ServiceLocator.class) {
            ServiceLocator.instance = instance;
        }
    }

    public static void initialize(Context context, String clientSecret) {
        synchronized (ServiceLocator.class) {
            instance = new LocationAuthenticationStore(context, clientSecret);
        }
    }

    public static void shutdown(Context context) {
        getInstance(context).checkEnabled(context);
        instance = null;
    }
}
