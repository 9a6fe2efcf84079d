/*
 * Immutable value holding an optional count, an optional score and a ratio, created only through
 * MeasurementBuilder. The private constructor copies the builder's fields through the builder's
 * static getters, so later builder changes do not affect instances already built.
 */
package com.alvotia.core;

public class Measurement3 {
    private final Integer count;
    private final Double score;
    /**
     * Primitive, so an unset ratio is 0.0, while count and score stay null when unset.
     */
    private final double ratio;

    private Measurement3(
            final MeasurementBuilder measurementBuilder) {

        count = MeasurementBuilder.getCount(measurementBuilder);
        score = MeasurementBuilder.getScore(measurementBuilder);
        ratio = MeasurementBuilder.getRatio(measurementBuilder);
    }

    public double getRatio() {
        return ratio;
    }

    public Integer getCount() {
        return count;
    }

    public Double getScore() {
        return score;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        Measurement3 that = (Measurement3) o;

        // Double.compare treats NaN as equal to NaN and 0.0 as different from -0.0, matching the
        // doubleToLongBits hash below.
        if (Double.compare(that.ratio, ratio) != 0) return false;
        if (count != null ? !count.equals(that.count) : that.count != null) return false;
        return score != null ? score.equals(that.score) : that.score == null;
    }

    @Override
    public int hashCode() {
        int result;
        long temp;
        result = (count != null ? count.hashCode() : 0);
        result = 31 * result + (score != null ? score.hashCode() : 0);
        // Folds the 64-bit pattern into an int by XORing its high and low halves.
        temp = Double.doubleToLongBits(ratio);
        result = 31 * result + (int) (temp ^ (temp >>> 32));
        return result;
    }

    @Override
    public String toString() {
        // Returns Object's default class-and-hash text, not the field values.
        return super.toString();
    }

    public static class MeasurementBuilder {
        private Integer count;
        private Double score;
        private double ratio;

        /**
         * Read by the outer constructor to copy the builder's fields.
         */
        public static double getRatio(MeasurementBuilder measurementBuilder) {
            return measurementBuilder.ratio;
        }

        public static Double getScore(MeasurementBuilder measurementBuilder) {
            return measurementBuilder.score;
        }

        public static Integer getCount(MeasurementBuilder measurementBuilder) {
            return measurementBuilder.count;
        }

        /**
         * Setters return the builder for chaining and may be called in any order or repeatedly;
         * the last value wins.
         */
        public MeasurementBuilder setCount(Integer count) {
            this.count = count;
            return this;
        }

        public MeasurementBuilder setScore(Double score) {
            this.score = score;
            return this;
        }

        public MeasurementBuilder setRatio(double ratio) {
            this.ratio = ratio;
            return this;
        }

        public Measurement3 build() {
            return new Measurement3(this);
        }
    }
}
