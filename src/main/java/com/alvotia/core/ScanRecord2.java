/*
 * Immutable record of six values: code, name, label, start and end times, and an active flag. The
 * constructor is private, so records are made only through builder(). Equality and hash codes use
 * all six values, so two records built with the same settings are interchangeable as map keys.
 */
package com.alvotia.core;

public class ScanRecord2 {
    private final int code;
    private final String name;
    private final String label;
    private final long startTime;
    private final long endTime;
    private final boolean active;

    /**
     * Copies every value out of the builder, so changing or reusing the builder afterwards does
     * not affect records already built.
     */
    private ScanRecord2(Builder b) {
        this.code = Builder.codeOf(b);
        this.name = Builder.nameOf(b);
        this.label = Builder.labelOf(b);
        this.startTime = Builder.startTimeOf(b);
        this.endTime = Builder.endTimeOf(b);
        this.active = Builder.activeOf(b);
    }

    public static Builder builder() {
        return new Builder();
    }

    public String getLabel() {
        return label;
    }

    public String getName() {
        return name;
    }

    public long getEndTime() {
        return endTime;
    }

    /**
     * Compares the cheap primitive fields first, then name and label with null treated as equal to
     * null.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (o == null || getClass() != o.getClass()) {
            return false;
        }

        ScanRecord2 that = (ScanRecord2) o;

        if (code != that.code) {
            return false;
        }
        if (startTime != that.startTime) {
            return false;
        }
        if (endTime != that.endTime) {
            return false;
        }
        if (active != that.active) {
            return false;
        }
        if (name != null ? !name.equals(that.name) : that.name != null) {
            return false;
        }
        return label != null ? label.equals(that.label) : that.label == null;
    }

    @Override
    public int hashCode() {
        // Each long is folded to an int as x ^ (x >>> 32). A startTime of 4294967297, which is
        // 2^32 + 1, has equal high and low halves, which cancel, so it contributes 0. The active
        // flag adds 1 or 0.
        int result = code;
        result = 31 * result + (name != null ? name.hashCode() : 0);
        result = 31 * result + (label != null ? label.hashCode() : 0);
        result = 31 * result + (int) (startTime ^ (startTime >>> 32));
        result = 31 * result + (int) (endTime ^ (endTime >>> 32));
        result = 31 * result + (active ? 1 : 0);
        return result;
    }

    public long getStartTime() {
        return startTime;
    }

    public boolean isActive() {
        return active;
    }

    @Override
    public String toString() {
        return super.toString();
    }

    public int getCode() {
        return code;
    }

    /**
     * Fields left unset keep Java defaults: code 0, null name and label, times 0, active false.
     * build accepts any combination of values without checks.
     */
    public static class Builder {
        private int code;
        private String name;
        private String label;
        private long startTime;
        private long endTime;
        private boolean active;

        private Builder() {
        }

        public Builder setLabel(String label) {
            this.label = label;
            return this;
        }

        public Builder setCode(int code) {
            this.code = code;
            return this;
        }

        public Builder setStartTime(long startTime) {
            this.startTime = startTime;
            return this;
        }

        public Builder setName(String name) {
            this.name = name;
            return this;
        }

        public Builder setEndTime(long endTime) {
            this.endTime = endTime;
            return this;
        }

        public Builder setActive(boolean active) {
            this.active = active;
            return this;
        }

        public ScanRecord2 build() {
            return new ScanRecord2(this);
        }

        /**
         * These static readers are how the private ScanRecord2 constructor collects the builder's
         * state.
         */
        public static int codeOf(Builder b) {
            return b.code;
        }

        public static String nameOf(Builder b) {
            return b.name;
        }

        public static String labelOf(Builder b) {
            return b.label;
        }

        public static long startTimeOf(Builder b) {
            return b.startTime;
        }

        public static long endTimeOf(Builder b) {
            return b.endTime;
        }

        public static boolean activeOf(Builder b) {
            return b.active;
        }
    }

}
