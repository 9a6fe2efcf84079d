/*
 * Pair of two ints with no setters, compared by value so it can serve as a hash key; toString
 * keeps Object's identity form.
 */
package com.alvotia.core;

public class IntPair {

    private int first;
    private int second;

    public IntPair(int first, int second) {
        this.first = first;
        this.second = second;
    }

    public int getSecond() {
        return second;
    }

    public int getFirst() {
        return first;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        IntPair intPair = (IntPair) o;

        if (first != intPair.first) return false;
        return second == intPair.second;
    }

    @Override
    public int hashCode() {
        // Order matters: 31 * 1 + 2 gives 33 for (1, 2), while (2, 1) gives 63.
        int result = first;
        result = 31 * result + second;
        return result;
    }
    @Override
    public String toString() {
        return super.toString();
    }
}
