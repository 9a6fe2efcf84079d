package com.alvotia.core;

import android.os.SystemClock;

public class Stopwatch {
    private long startTime;

    public void start() {
        startTime = SystemClock.elapsedRealtime();
    }

    // Starts the watch unless a start is already running.
    public void lap() {
        if (startTime == 0) {
            start();
        }
    }

    public long elapsed() {
        return SystemClock.elapsedRealtime() - startTime;
    }
}
