package com.alvotia.core;

import android.os.SystemClock;

import java.util.concurrent.atomic.AtomicReference;

public class ElapsedClock {
    private static final AtomicReference<ElapsedClock> INSTANCE = new AtomicReference<>();
    public AtomicReference<Long> startTimeMillis = new AtomicReference<>(null);

    private ElapsedClock() {
    }

    public static ElapsedClock getInstance() {
        AtomicReference<ElapsedClock> atomicReference = INSTANCE;
        ElapsedClock elapsedClock = atomicReference.get();
        if (elapsedClock != null) {
            return elapsedClock;
        }
        atomicReference.compareAndSet(null, new ElapsedClock());
        return atomicReference.get();
    }

    public void markStart() {
        if (ValidationUtils.isSdkAtLeast24()) {
            this.startTimeMillis.compareAndSet(null, SystemClock.uptimeMillis() - android.os.Process.getStartUptimeMillis());
        }
    }

    public Long getStartTime() {
        return this.startTimeMillis.get();
    }
}
