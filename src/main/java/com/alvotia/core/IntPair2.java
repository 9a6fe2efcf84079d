/*
 * Immutable pair of ints compared by value, so equal pairs always hash alike.
 */
package com.alvotia.core;

public class IntPair2 {

    private final int x;
    private final int y;

    public IntPair2(
            final int x,
            final int y) {
        this.x = x;
        this.y = y;
    }

    public int getY() {
        return y;
    }

    public int getX() {
        return x;
    }

    @Override
    public boolean equals(final Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        final IntPair2 origin2 = (IntPair2) o;

        if (x != origin2.x) return false;
        return y == origin2.y;
    }

    @Override
    public int hashCode() {
        // The hash is 31 * x + y, so x = 2, y = 3 gives 65; int overflow wraps without error.
        int result = x;
        result = 31 * result + y;
        return result;
    }

    @Override
    public String toString() {
        return super.toString();
    }

}
