package com.alvotia.core;

public interface TaskScheduler2 {
    void startAfter(long delayMillis);
    void start();
    void stop();
}
