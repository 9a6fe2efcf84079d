/*
 * A thin wrapper over the system clocks. Its constructor also hands the context to ContextHolder.
 */
package com.alvotia.core;

import android.content.Context;
import android.os.SystemClock;

public class ElapsedTimeSource {

    public ElapsedTimeSource(Context context) {
        ContextHolder.init(context);
    }

    /**
     * Time since boot, including deep sleep. It never jumps when the user changes the wall clock.
     */
    public long elapsedRealtime() {
        return SystemClock.elapsedRealtime();
    }

    /**
     * Wall-clock time, which can jump when the clock is changed. DeviceClock measures its server
     * offset against this clock.
     */
    public long currentTimeMillis() {
        return System.currentTimeMillis();
    }
}
