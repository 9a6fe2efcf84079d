/*
 * Mutable holder for one value, which may be null and starts as null with the no-argument
 * constructor.
 */
package com.alvotia.core;

public class ValueHolder5<T> {
    private T t;

    public ValueHolder5() {
    }

    public void clear() {
        t = null;
    }

    public T getValue() {
        return t;
    }

    public ValueHolder5(T t) {
        this.t = t;
    }

    public void setValue(T t) {
        this.t = t;
    }
}
