/*
 * Immutable score built through ScoreResultBuilder. Enabled and threshold are boxed and may be
 * null when not set, while value falls back to 0.0, and equals and hashCode agree on all three
 * fields.
 */
package com.alvotia.core;

public class ScoreResult {
    private final Boolean enabled;
    private final double value;
    private final Double threshold;

    /**
     * Copies the builder's values at build time.
     */
    private ScoreResult(ScoreResultBuilder source) {
        this.enabled = source.enabled;
        this.value = source.value;
        this.threshold = source.threshold;
    }

    public Boolean getEnabled() {
        return enabled;
    }

    public double getValue() {
        return value;
    }

    public Double getThreshold() {
        return threshold;
    }

    @Override
    public boolean equals(final Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        final ScoreResult that = (ScoreResult) o;

        // Double.compare counts NaN as equal to NaN and 0.0 as different from -0.0, which matches
        // the doubleToLongBits used in hashCode.
        if (Double.compare(that.value, this.value) != 0) return false;
        if (this.enabled != null ? !this.enabled.equals(that.enabled) : that.enabled != null)
            return false;
        return this.threshold != null ? this.threshold.equals(that.threshold) : that.threshold == null;
    }

    @Override
    public int hashCode() {
        int result = this.enabled != null ? this.enabled.hashCode() : 0;
        // The 64-bit pattern of the double is folded into 32 bits by XOR of its halves.
        long temp = Double.doubleToLongBits(this.value);
        result = (31 * result) + (int) (temp ^ (temp >>> 32));
        result = (31 * result) + (this.threshold != null ? this.threshold.hashCode() : 0);
        return result;
    }

    /**
     * Each setter returns this for chaining; build may be called again after further changes.
     */
    public static class ScoreResultBuilder {
        private Boolean enabled;
        private double value;
        private Double threshold;

        public ScoreResultBuilder setEnabled(Boolean enabled) {
            this.enabled = enabled;
            return this;
        }

        public ScoreResultBuilder setValue(double value) {
            this.value = value;
            return this;
        }

        public ScoreResultBuilder setThreshold(Double threshold) {
            this.threshold = threshold;
            return this;
        }

        public ScoreResult build() {
            return new ScoreResult(this);
        }
    }
}
