/*
 * An immutable pair of strings, either of which may be null, with value equality on both.
 */
package com.alvotia.core;

public class StringPair2 {
    private final String first;
    private final String second;

    public StringPair2(String first, String second) {
        this.first = first;
        this.second = second;
    }

    public String getSecond() {
        return second;
    }

    public String getFirst() {
        return first;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj == null || getClass() != obj.getClass()) {
            return false;
        }

        StringPair2 that = (StringPair2) obj;

        if (first != null ? !first.equals(that.first) : that.first != null) {
            return false;
        }
        return second != null ? second.equals(that.second) : that.second == null;
    }

    @Override
    public int hashCode() {
        // Combines the two as 31 * first + second, using 0 for null, so order matters: ("a", "b")
        // and ("b", "a") are not equal.
        int result = first != null ? first.hashCode() : 0;
        result = 31 * result + (second != null ? second.hashCode() : 0);
        return result;
    }

    @Override
    public String toString() {
        // Returns Object's default text, not the two strings.
        return super.toString();
    }
}
