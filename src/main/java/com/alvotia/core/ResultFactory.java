package com.alvotia.core;

public class ResultFactory {

    public PeriodicTask create(long interval, long shortInterval, LongResultCallback callback) {
        return new PeriodicTask(interval, shortInterval, callback);
    }
}
