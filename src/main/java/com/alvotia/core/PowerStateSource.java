package com.alvotia.core;

public interface PowerStateSource {
    boolean applyFlag(boolean value);
    boolean isExpired(long currentTimeMillis);
    SensorSet getSnapshot(boolean isCharging);
}
