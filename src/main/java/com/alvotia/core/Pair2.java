/*
 * Immutable two-value holder with value equality that ignores the type parameters.
 */
package com.alvotia.core;

import java.io.Serializable;

public class Pair2<F, S> implements Serializable {
    private F first;
    private S second;

    public Pair2(F first, S second) {
        this.first = first;
        this.second = second;
    }

    public F getFirst() {
        return first;
    }

    public S getSecond() {
        return second;
    }

    @Override
    public boolean equals(Object other) {
        if (!(other instanceof Pair2)) {
            return false;
        }

        Pair2 pair2 = (Pair2) other;

        // Both components must be non-null: a null field throws NullPointerException here and in
        // hashCode.
        return pair2.first.equals(this.first) && pair2.second.equals(this.second);
    }

    @Override
    public int hashCode() {
        // Summing makes swapped pairs such as (a, b) and (b, a) hash equally.
        return this.first.hashCode() + this.second.hashCode();
    }
}
