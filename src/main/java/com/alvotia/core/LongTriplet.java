/*
 * Immutable triple of long values with value-based equality, where zero() builds the (0, 0, 0)
 * instance.
 */
package com.alvotia.core;

public class LongTriplet {
    private final long first;
    private final long second;
    private final long third;

    public static LongTriplet zero() {
        return new LongTriplet(0L,0L,0L);
    }

    public long getSecond() {
        return second;
    }

    public long getFirst() {
        return first;
    }

    public LongTriplet(long first, long second, long third) {
        this.first      = first;
        this.second     = second;
        this.third      = third;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        LongTriplet that = (LongTriplet) o;

        if (first != that.first) return false;
        if (second != that.second) return false;
        return third == that.third;

    }

    @Override
    public int hashCode() {
        // Each long is folded to an int by XORing its high and low 32 bits, and the three results
        // are combined by multiplying by 31. For (1, 0, 0) this gives 1, then 31*1+0 = 31, then
        // 31*31+0 = 961.
        int result = (int) (first ^ (first >>> 32));
        result = 31 * result + (int) (second ^ (second >>> 32));
        result = 31 * result + (int) (third ^ (third >>> 32));
        return result;
    }

    public long getThird() {
        return third;
    }

    @Override
    public String toString() {
        // This delegates to Object.toString, so the text shows the class name and a hash code, not
        // the three values.
        return super.toString();
    }

}
