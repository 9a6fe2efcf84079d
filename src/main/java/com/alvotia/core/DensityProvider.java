/*
 * Reports the display density from the application context's display metrics as a score, reading
 * the metrics once and keeping the value in an atomic reference for later calls.
 */
package com.alvotia.core;

import android.content.Context;
import android.util.DisplayMetrics;

import java.util.concurrent.atomic.AtomicReference;

public class DensityProvider implements ScoreProvider {
    private final Context appContext;
    private final AtomicReference<Float> cachedDensity;

    public DensityProvider(Context context) {
        this.appContext = context.getApplicationContext();
        this.cachedDensity = new AtomicReference<>();
    }

    @Override
    public float getScore() {
        Float density = cachedDensity.get();
        if (density == null) {
            // If two threads race here, compareAndSet keeps whichever value was stored first, and
            // both threads then return that stored value.
            cachedDensity.compareAndSet(null, getDisplayMetrics2(appContext).density);
            density = cachedDensity.get();
        }
        return density;
    }

    private DisplayMetrics getDisplayMetrics2(Context context) {
        return context.getResources().getDisplayMetrics();
    }

}
