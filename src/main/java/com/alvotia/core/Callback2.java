/*
 * Callback with no arguments and no result, invoked only for its side effects.
 */
package com.alvotia.core;

public interface Callback2 {
    void invoke();
}
