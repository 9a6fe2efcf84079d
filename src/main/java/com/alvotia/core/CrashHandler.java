package com.alvotia.core;

public interface CrashHandler {
    String getHandlerName();

    void setUncaughtExceptionHandler(Thread.UncaughtExceptionHandler handler);
}
