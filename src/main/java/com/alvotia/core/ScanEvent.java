/*
 * Tallies records per source id into two separate counts, read back as added and removed, along
 * with an optional error. Callers count through Builder or its Completion subclass and then call
 * build. The event exposes the builder's maps as read-only views and compares equal by both maps
 * and the error.
 */
package com.alvotia.core;

import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ScanEvent implements Marker4 {
    private final Map<String, Integer> firstCounts;
    private final Map<String, Integer> secondCounts;
    private Exception error;

    /**
     * The maps are wrapped, not copied, so counts added through the same builder after build()
     * still show up in this event.
     */
    public ScanEvent(Builder builder) {
        firstCounts = Collections.unmodifiableMap(Builder.firstCountsOf(builder));
        secondCounts =  Collections.unmodifiableMap(Collections.unmodifiableMap(Builder.secondCountsOf(builder)));
        error = Builder.errorOf(builder);
    }

    public Map<String, Integer> getAdded() {
        return firstCounts;
    }

    public Map<String, Integer> getRemoved() {
        return secondCounts;
    }

    public Exception getError() {
        return error;
    }

    /**
     * The error is compared with Exception.equals, which is identity unless the exception
     * overrides it, so two events with distinct but similar exceptions are unequal.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        ScanEvent that = (ScanEvent) o;

        if (firstCounts != null ? !firstCounts.equals(that.firstCounts) : that.firstCounts != null)
            return false;
        if (secondCounts != null ? !secondCounts.equals(that.secondCounts) : that.secondCounts != null)
            return false;
        return error != null ? error.equals(that.error) : that.error == null;
    }

    /**
     * Combines the two map hashes and the error hash with the multiplier 31, matching the fields
     * equals compares.
     */
    @Override
    public int hashCode() {
        int result = firstCounts != null ? firstCounts.hashCode() : 0;
        result = 31 * result + (secondCounts != null ? secondCounts.hashCode() : 0);
        result = 31 * result + (error != null ? error.hashCode() : 0);
        return result;
    }

    /**
     * Ignores the error: an event holding only an error and no counts is empty.
     */
    public boolean isEmpty() {
        return firstCounts.isEmpty() && secondCounts.isEmpty();
    }

    @Override
    public String toString() {
        return super.toString();
    }

    public static class Builder {
        private final Map<String, Integer> firstCounts = new HashMap();
        private final Map<String, Integer> secondCounts = new HashMap();
        private Exception error;

        public static Map secondCountsOf(Builder builder){
            return builder.secondCounts;
        }

        public static Map firstCountsOf(Builder builder){
            return builder.firstCounts;
        }

        public static Exception errorOf(Builder builder){
            return builder.error;
        }

        /**
         * This single-record form adds one to the count for the record's source id in the first
         * map.
         */
        public Builder countFirst(SignalRecord record) {
            incrementFirst(record.getSourceId());
            return this;
        }

        public Builder countSecond(SignalRecord record) {
            incrementSecond(record.getSourceId());
            return this;
        }

        /**
         * Each record counts once, so source ids repeated in the list add up.
         */
        public Builder countFirst(List<SignalRecord> records) {
            for (SignalRecord record : records) {
                incrementFirst(record.getSourceId());
            }
            return this;
        }

        public Builder countSecond(List<SignalRecord> records) {
            for (SignalRecord record : records) {
                incrementSecond(record.getSourceId());
            }
            return this;
        }

        /**
         * A missing id starts at zero; for example, ids a, a, b give a=2 and b=1.
         */
        private void incrementFirst(String sourceId) {
            Integer currentCount = firstCounts.get(sourceId);
            if (currentCount == null) currentCount = 0;
            currentCount++;
            firstCounts.put(sourceId, currentCount);
        }

        /**
         * A later call replaces any earlier error.
         */
        public Builder setError(Exception error) {
            this.error = error;
            return this;
        }

        public ScanEvent build() {
            return new ScanEvent(this);
        }

        private void incrementSecond(String sourceId) {
            Integer currentCount = secondCounts.get(sourceId);
            if (currentCount == null) currentCount = 0;
            currentCount++;
            secondCounts.put(sourceId, currentCount);
        }
    }

    /**
     * add feeds the first counts and addFailure the second; each returns Completion, so a chain
     * keeps access to these methods.
     */
    public static class Completion extends Builder {
        public Completion add(SignalRecord record) {
            countFirst(record);
            return this;
        }

        public Completion add(List<SignalRecord> records) {
            countFirst(records);
            return this;
        }

        public Completion addFailure(SignalRecord record) {
            countSecond(record);
            return this;
        }

        public Completion addFailure(List<SignalRecord> records) {
            countSecond(records);
            return this;
        }
    }
}
