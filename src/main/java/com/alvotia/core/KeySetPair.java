/*
 * Pairs a base set of Measurement with an added set, merges them on request, and compares pairs by
 * the contents of both sets.
 */
package com.alvotia.core;

import java.util.HashSet;
import java.util.Set;

public class KeySetPair {

    private final Set<Measurement> added;
    private final Set<Measurement> base;

    /**
     * Starts the added set as a new, empty, mutable HashSet.
     */
    public KeySetPair(Set<Measurement> base) {
        this(new HashSet<Measurement>(), base);
    }

    public KeySetPair(Set<Measurement> added, Set<Measurement> base) {
        this.added = added;
        this.base = base;
    }

    public Set<Measurement> getBase() {
        return base;
    }

    /**
     * Builds a fresh set on each call, with base first and then added. Duplicates collapse through
     * Measurement's equals, so base {a, b} plus added {b, c} gives {a, b, c}. A null added set is
     * skipped, but base must not be null.
     */
    public Set<Measurement> getAll() {
        Set<Measurement> result = new HashSet<>(base);
        if (added != null) {
            result.addAll(added);
        }
        return result;
    }

    /**
     * Returns the stored set itself, so callers that change it also change later getAll results.
     */
    public Set<Measurement> getAdded() {
        return added;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (o == null || getClass() != o.getClass()) {
            return false;
        }

        KeySetPair keySetPair = (KeySetPair) o;

        // Set equality, tolerant of null; hashCode uses the same two fields, so equal pairs hash
        // alike.
        if (added != null ? !added.equals(keySetPair.added) : keySetPair.added != null) {
            return false;
        }
        return base != null ? base.equals(keySetPair.base) : keySetPair.base == null;
    }

    @Override
    public int hashCode() {
        int result = added != null ? added.hashCode() : 0;
        result = 31 * result + (base != null ? base.hashCode() : 0);
        return result;
    }

    @Override
    public String toString() {
        return super.toString();
    }
}
