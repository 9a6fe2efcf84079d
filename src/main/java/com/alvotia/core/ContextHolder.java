/*
 * Process-wide holder for the application context: init stores it, clear drops it, and getContext
 * reads it without locking.
 */
package com.alvotia.core;

import android.content.Context;

public final class ContextHolder {
    public static Context context;

    private ContextHolder() {
    }

    public static synchronized void clear() {
        context = null;
    }

    public static synchronized void init(Context appContext) {
        // A null argument leaves any earlier context in place.
        if (appContext != null) {
            context = appContext.getApplicationContext();
        }
    }

    public static Context getContext() {
        return context;
    }
}
