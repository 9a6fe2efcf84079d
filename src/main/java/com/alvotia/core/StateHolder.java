/*
 * Wraps one KeyedValue, fixed at construction, and exposes it through getValue.
 */
package com.alvotia.core;

public class StateHolder implements Marker4 {
    private KeyedValue value;

    public StateHolder(KeyedValue value) {
        this.value = value;
    }

    public KeyedValue getValue() {
        return value;
    }
}
