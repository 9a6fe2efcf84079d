/*
 * Summarises a collection of WifiScanSnapshot readings into a count, the mean RSSI and two bucket
 * counts, or holds values given through its Builder. fromSamples makes one pass: each RSSI adds to
 * a running sum, and is counted in low when it is at least THRESHOLD or in high when RANGE
 * contains it. The sum is then divided by the count to give the mean.
 */
package com.alvotia.core;

import java.util.Collection;

public class SampleStats {
    /**
     * Inclusive bound for the low count: an RSSI of -69 or higher lands there.
     */
    public static final int THRESHOLD = -69;

    /**
     * Only consulted for readings below THRESHOLD, so no reading counts in both buckets.
     */
    public static final IntRange RANGE = IntRange.of(-80, -70);

    private int count;

    private double mean;

    private int low;

    private int high;

    private static boolean isInRange(int rssi) {
        return RANGE.contains(rssi);
    }
    private static boolean isAboveThreshold(int rssi) {
        return rssi >= THRESHOLD;
    }

    public int getLow() {
        return low;
    }

    public int getCount() {
        return count;
    }

    public int getHigh() {
        return high;
    }

    /**
     * True for an empty collection, where mean stays 0, and also when the readings sum to exactly
     * 0.
     */
    public boolean hasNoMean() {
        return mean == 0;
    }

    public double getMean() {
        return mean;
    }
    /**
     * Reached only through Builder.build.
     */
    private SampleStats(Builder builder) {
        this.count = Builder.getCount(builder);
        this.mean = Builder.getMean(builder);
        this.low = Builder.getLow(builder);
        this.high = Builder.getHigh(builder);
    }
    private SampleStats() {

    }

    public static SampleStats fromSamples(Collection<WifiScanSnapshot> samples) {
        SampleStats stats = new SampleStats();
        // count is set even for an empty collection, giving 0 with mean, low and high also 0.
        stats.count = samples.size();
        // Skipping empty input keeps the division from running with count 0, which would leave
        // mean as NaN.
        if (!samples.isEmpty()) {
            // For readings -60, -75 and -90: -60 counts in low, -75 in high, -90 in neither, and
            // mean is -225 / 3 = -75.0.
            for (WifiScanSnapshot sample : samples) {
                final int rssi = sample.getRssi();
                stats.mean += (double) rssi;
                if (isAboveThreshold(rssi)) {
                    stats.low++;
                } else if (isInRange(rssi)) {
                    stats.high++;
                }
            }
            stats.mean /= stats.count;
        }
        return stats;
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) return true;
        if (other == null || getClass() != other.getClass()) return false;

        SampleStats that = (SampleStats) other;

        if (count != that.count) return false;
        // Double.compare makes NaN means compare equal and 0.0 differ from -0.0.
        if (Double.compare(that.mean, mean) != 0) return false;
        if (low != that.low) return false;
        return high == that.high;

    }

    @Override
    public int hashCode() {
        int result;
        long temp;
        result = count;
        // Folds the 64-bit mean into 32 bits by XOR of its halves, the same way Double.hashCode
        // does.
        temp = Double.doubleToLongBits(mean);
        result = 31 * result + (int) (temp ^ (temp >>> 32));
        result = 31 * result + low;
        result = 31 * result + high;
        return result;
    }

    @Override
    public String toString() {
        return super.toString();
    }
    
    /**
     * Fields are taken as given; unlike fromSamples, nothing is computed from samples or checked
     * against count.
     */
    public static class Builder {
        private int count;
        private double mean;
        private int low;
        private int high;

        public static double getMean(Builder builder) {
            return builder.mean;
        }

        public Builder setMean(double mean) {
            this.mean = mean;
            return this;
        }

        public static int getCount(Builder builder) {
            return builder.count;
        }

        public Builder setCount(int count) {
            this.count = count;
            return this;
        }

        public static int getLow(Builder builder) {
            return builder.low;
        }

        public Builder setLow(int low) {
            this.low = low;
            return this;
        }

        public static int getHigh(Builder builder) {
            return builder.high;
        }

        public Builder setHigh(int high) {
            this.high = high;
            return this;
        }
        
        public SampleStats build() {
          return new SampleStats(this);
        }
    }
}
