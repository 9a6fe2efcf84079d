/*
 * Sortable record pairing a RetryPolicy with a start and an end time. Ordering uses only the start
 * time, while equals and hashCode also compare the end time and the source, so two records can
 * compare as 0 yet be unequal. The source id is the policy's max retry count as a string.
 */
package com.alvotia.core;

public class TimestampedKey implements SortableRecord {
    private final RetryPolicy source;
    private final long startTime;
    private final long endTime;

    public TimestampedKey(RetryPolicy source) {
        // Both times default to 0, so records built this way all sort together.
        this(source, 0, 0);
    }

    @Override
    public long getStartTime() {
        return startTime;
    }

    @Override
    public long getEndTime() {
        return endTime;
    }

    @Override
    public String getSourceId() {
        return Integer.toString(this.source.getMaxRetries());
    }

    @Override
    public boolean equals(final Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        final TimestampedKey that = (TimestampedKey) o;

        if (this.startTime != that.startTime) return false;
        if (this.endTime != that.endTime) return false;
        return this.source != null ? this.source.equals(that.source) : that.source == null;
    }

    @Override
    public int hashCode() {
        int result = this.source != null ? this.source.hashCode() : 0;
        result = (31 * result) + (int) (this.startTime ^ (this.startTime >>> 32));
        result = (31 * result) + (int) (this.endTime ^ (this.endTime >>> 32));
        return result;
    }

    public RetryPolicy getSource() {
        return source;
    }

    @Override
    public String toString() {
        return super.toString();
    }

    public TimestampedKey(RetryPolicy source, long startTime, long endTime) {
        this.source = source;
        this.startTime = startTime;
        this.endTime = endTime;
    }

    @Override
    public int compare(final SortableRecord lhs, final SortableRecord rhs) {
        // Delegates to lhs's own compareTo, so this instance's fields play no part.
        return lhs.compareTo(rhs);
    }

    @Override
    public int compareTo(SortableRecord another) {
        final long diff = this.getStartTime() - another.getStartTime();
        // Reduces the difference to -1, 0 or 1.
        return (diff < 0 ? -1 : (diff > 0 ? 1 : 0));
    }
}
