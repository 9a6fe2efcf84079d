package com.alvotia.core;

public class SampleConfig {

    private static final int DEFAULT_THRESHOLD = 90;
    private static final int DEFAULT_SAMPLE_COUNT = 4;

    private final int threshold;
    private final int sampleCount;
    private final long intervalMillis;

    public int getThreshold() {
        return threshold;
    }

    public int getSampleCount() {
        return sampleCount;
    }

    public long getIntervalMillis() {
        return intervalMillis;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        SampleConfig otherConfig3 = (SampleConfig) o;
        if (sampleCount != otherConfig3.sampleCount) return false;
        if (threshold != otherConfig3.threshold) return false;
        return intervalMillis == otherConfig3.intervalMillis;
    }

    @Override
    public int hashCode() {
        int result = sampleCount;
        result = 31 * result + threshold;
        result = 31 * result + (int) (intervalMillis ^ (intervalMillis >>> 32));
        return result;
    }

    @Override
    public String toString() {
        return super.toString();
    }

    private SampleConfig(Builder builder) {
        this.sampleCount = Builder.sampleCountOf(builder);
        this.threshold = Builder.thresholdOf(builder);
        this.intervalMillis = Builder.intervalMillisOf(builder);
    }

    public static class Builder {

        private int threshold = DEFAULT_THRESHOLD;
        private int sampleCount = DEFAULT_SAMPLE_COUNT;
        private long intervalMillis;

        public Builder withThreshold(int threshold) {
            this.threshold = threshold;
            return this;
        }

        public Builder withSampleCount(int sampleCount) {
            this.sampleCount = sampleCount;
            return this;
        }

        public Builder withIntervalMillis(long intervalMillis) {
            this.intervalMillis = intervalMillis;
            return this;
        }

        public SampleConfig build() {
            return new SampleConfig(this);
        }

        public static int thresholdOf(Builder builder) {
            return builder.threshold;
        }

        public static int sampleCountOf(Builder builder) {
            return builder.sampleCount;
        }

        public static long intervalMillisOf(Builder builder) {
            return builder.intervalMillis;
        }
    }

}
