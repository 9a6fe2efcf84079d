/*
 * Declares lifecycle calls (setUp, start, flush) and ways to report a Throwable tagged with an
 * origin string and a Module.
 */
package com.alvotia.core;

public interface ErrorReporter {
    void setUp();
    void start();
    void reportError(String origin, Throwable error, Module module, boolean updatePackage);
    void reportError(String origin, Throwable error, Module module);
    void report(String origin, Throwable error, Module module);
    void flush();
}
