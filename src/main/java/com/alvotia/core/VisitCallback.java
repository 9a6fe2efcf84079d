/*
 * A single no-argument callback; with one abstract method it can be implemented by a lambda.
 */
package com.alvotia.core;

public interface VisitCallback {
    void onVisit();
}
