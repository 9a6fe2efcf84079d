/*
 * Reports whether a class can be loaded by name, treating any thrown error as absent.
 */
package com.alvotia.core;

public class ClassChecker {
    public boolean isClassPresent(String className) {
        try {
            Class.forName(className);

            return true;
        } catch (Throwable ignored) {
            return false;
        }
    }
}
