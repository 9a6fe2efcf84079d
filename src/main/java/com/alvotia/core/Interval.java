/*
 * Pair of StampedKey values marking a start and an end. Equality and hashing cover both ends, and
 * either end may be null.
 */
package com.alvotia.core;

public class Interval implements Marker4 {

    /**
     * Not final, but no setter exists, so both ends keep the values set by the constructor.
     * Nothing checks that start comes before end.
     */
    private StampedKey start;

    private StampedKey end;

    public Interval(StampedKey start, StampedKey end) {
        this.start = start;
        this.end = end;
    }

    public StampedKey getEnd() {
        return end;
    }

    public StampedKey getStart() {
        return start;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        Interval interval = (Interval) o;
        if (start != null ? !start.equals(interval.start) : interval.start != null) return false;
        return end != null ? end.equals(interval.end) : interval.end == null;
    }

    @Override
    public int hashCode() {
        int result = start != null ? start.hashCode() : 0;
        result = 31 * result + (end != null ? end.hashCode() : 0);
        return result;
    }

    @Override
    public String toString() {
        return super.toString();
    }
}
