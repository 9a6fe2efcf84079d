/*
 * Immutable holder for one Integer value, which may be null.
 */
package com.alvotia.core;

public class IntegerWrapper implements Marker4 {

    private final Integer value;

    public IntegerWrapper(Integer value) {
        this.value = value;
    }

    public Integer getValue() {
        return value;
    }
}
