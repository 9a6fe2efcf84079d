/*
 * Immutable level and timestamp pair, created through a Builder that starts the level at
 * DEFAULT_LEVEL (0) and the timestamp at 0. Equality compares both fields. The hash mixes the
 * level with the timestamp folded to 32 bits.
 */
package com.alvotia.core;

public class Sample {

    private static final int DEFAULT_LEVEL = 0;

    private final int level;

    private final long timestampMillis;

    public long getTimestampMillis() {
        return timestampMillis;
    }

    public int getLevel() {
        return level;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        Sample sample = (Sample) o;
        if (level != sample.level) return false;
        return timestampMillis == sample.timestampMillis;
    }

    @Override
    public int hashCode() {
        int result = level;
        // For example, level 2 with timestamp 5 gives 2*31 + (5 ^ 0) = 67.
        result = 31 * result + (int) (timestampMillis ^ (timestampMillis >>> 32));
        return result;
    }

    @Override
    public String toString() {
        return super.toString();
    }

    private Sample(Builder builder) {
        level = builder.level;
        timestampMillis = builder.timestampMillis;
    }

    public static class Builder {

        private int level;

        private long timestampMillis;

        public Builder() {
            // Sets the default explicitly, so a sample built without setLevel still has level 0.
            this.level = DEFAULT_LEVEL;
        }

        public Builder setLevel(int level) {
            this.level = level;
            return this;
        }

        public Builder setTimestampMillis(long timestampMillis) {
            this.timestampMillis = timestampMillis;
            return this;
        }

        /**
         * No validation: any level and any timestamp, including negative ones, pass through to the
         * sample.
         */
        public Sample build() {
            return new Sample(this);
        }
    }
}
