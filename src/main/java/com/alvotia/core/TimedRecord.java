/*
 * Immutable record of a time span with an attached ConfigurationEvent, built through Builder.
 * Ordering uses only the start time, while equality and hashing use the start, the end and the
 * event, so two records can compare as 0 yet be unequal. Rank, weight and source id are read from
 * the event, so those getters need a non-null event.
 */
package com.alvotia.core;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

public class TimedRecord implements SortableRecord {
    private final long startTime;
    private final long endTime;
    private final ConfigurationEvent priority;

    /**
     * SOURCE retention means the annotation is discarded at compile time and can't be seen through
     * reflection.
     */
    @Retention(RetentionPolicy.SOURCE)
    public @interface SourceRetained {
    }

    public final static int valueZero = 0;
    public final static int valueOne = 1;

    @Override
    public long getStartTime() {
        return startTime;
    }

    @Override
    public long getEndTime() {
        return endTime;
    }

    /**
     * The source id is the rank written as a decimal string; rank 3 gives "3".
     */
    @Override
    public String getSourceId() {
        return Integer.toString(getRank());
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        TimedRecord that = (TimedRecord) o;

        if (startTime != that.startTime) return false;
        if (endTime != that.endTime) return false;
        return priority != null ? priority.equals(that.priority) : that.priority == null;
    }

    @Override
    public int hashCode() {
        int result = priority != null ? priority.hashCode() : 0;
        // Folds each long into an int by XORing its high 32 bits into its low 32 bits.
        result = 31 * result + (int) (startTime ^ (startTime >>> 32));
        result = 31 * result + (int) (endTime ^ (endTime >>> 32));
        return result;
    }

    public int getWeight() {
        return priority.getPriority();
    }

    public ConfigurationEvent getPriority() {
        return priority;
    }

    @Override
    public String toString() {
        return super.toString();
    }

    public int getRank() {
        return priority.getVersion();
    }

    private TimedRecord(Builder builder) {
        this.priority = Builder.getPriority(builder);
        this.startTime = Builder.getStartTime(builder);
        this.endTime = Builder.getEndTime(builder);
    }

    /**
     * Ignores this instance and delegates to a's compareTo.
     */
    @Override
    public int compare(SortableRecord a, SortableRecord b) {
        return a.compareTo(b);
    }

    @Override
    public int compareTo(SortableRecord other) {
        // Example: start times 100 and 250 give a diff of -150, which is reduced to -1.
        long diff = getStartTime() - other.getStartTime();
        return diff < 0 ? -1 : (diff > 0 ? 1 : 0);
    }


    /**
     * Fields that are never set stay 0 or null. The record's constructor reads them through the
     * static accessors.
     */
    public static class Builder {
        private long startTime;
        private long endTime;
        private ConfigurationEvent priority;

        public static long getStartTime(Builder builder) {
            return builder.startTime;
        }

        public static ConfigurationEvent getPriority(Builder builder) {
            return builder.priority;
        }

        public static long getEndTime(Builder builder) {
            return builder.endTime;
        }

        public Builder setEndTime(long endTime) {
            this.endTime = endTime;
            return this;
        }

        public Builder setPriority(ConfigurationEvent priority) {
            this.priority = priority;
            return this;
        }

        public Builder setStartTime(long startTime) {
            this.startTime = startTime;
            return this;
        }

        public TimedRecord build() {
            return new TimedRecord(this);
        }
    }
}
