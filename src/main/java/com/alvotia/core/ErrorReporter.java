package com.alvotia.core;

public interface ErrorReporter {
    void start();
    void reportError(String origin, Throwable error, Module module, boolean updatePackage);
    void reportError(String origin, Throwable error, Module module);
    void flush();
}
