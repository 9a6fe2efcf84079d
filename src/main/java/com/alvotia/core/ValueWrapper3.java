/*
 * Holds a StatusFlags; without equals overrides, two wrappers are equal only if they are the same
 * object.
 */
package com.alvotia.core;

public class ValueWrapper3 implements Marker4 {

    private final StatusFlags value;

    public ValueWrapper3(StatusFlags value) {
        this.value = value;
    }

    public StatusFlags getValue() {
        return value;
    }
}
