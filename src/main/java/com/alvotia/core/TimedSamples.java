package com.alvotia.core;

import java.util.Collection;

public class TimedSamples {
    private final Collection<CellInfoSnapshot> samples;

    private final long timestamp;

    public TimedSamples(Collection<CellInfoSnapshot> samples, long timestamp) {
        this.samples = samples;
        this.timestamp = timestamp;
    }

    public long getTimestamp() {
        return timestamp;
    }

    public Collection<CellInfoSnapshot> getSamples() {
        return samples;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        TimedSamples that = (TimedSamples) o;

        if(timestamp != that.timestamp) return false;

        return samples != null ? samples.equals(that.samples) : that.samples == null;

    }

    @Override
    public int hashCode() {
        int result = samples != null ? samples.hashCode() : 0;
        result = 31 * result + (int) (timestamp ^ (timestamp >>> 32));
        return result;
    }

    @Override
    public String toString() {
        return super.toString();
    }
}
