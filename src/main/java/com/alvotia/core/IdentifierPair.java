/*
 * An immutable pair of two nullable strings, compared and hashed by value so it can serve as a map
 * key.
 */
package com.alvotia.core;

public class IdentifierPair {
    private final String first;
    private final String second;

    public IdentifierPair(final String first, final String second) {
        this.first = first;
        this.second = second;
    }

    public String getSecond() {
        return second;
    }

    public String getFirst() {
        return first;
    }

    /**
     * Returns false only when both parts are null.
     */
    public boolean hasAnyValue() {
        return this.first != null || this.second != null;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }

        if (o == null || getClass() != o.getClass()) {
            return false;
        }

        IdentifierPair pair = (IdentifierPair) o;

        if (first != null ? !first.equals(pair.first) : pair.first != null) {
            return false;
        }
        return second != null ? second.equals(pair.second) : pair.second == null;

    }

    @Override
    public int hashCode() {
        // A null part hashes as 0. Example: first null and second "a" give 31 * 0 + 97 = 97.
        int result = first != null ? first.hashCode() : 0;
        result = 31 * result + (second != null ? second.hashCode() : 0);
        return result;
    }

    @Override
    public String toString() {
        // Returns Object's default class-name-and-hash text, not the two values.
        return super.toString();
    }
}
