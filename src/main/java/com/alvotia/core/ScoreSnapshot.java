/*
 * Immutable value holding a minimum and a maximum score, either of which may be null, and a
 * weight, created only through ScoreBuilder. The private constructor copies the builder's three
 * fields through its static getters, keeping the values present when build() runs. equals and
 * hashCode both cover all three fields.
 */
package com.alvotia.core;

public class ScoreSnapshot {
    private final Float minScore;
    private final Float maxScore;
    private final double weight;

    public Float getMinScore() {
        return minScore;
    }

    public Float getMaxScore() {
        return maxScore;
    }

    public double getWeight() {
        return weight;
    }

    @Override
    public boolean equals(final Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        final ScoreSnapshot that = (ScoreSnapshot) o;

        // Double.compare treats NaN as equal to itself and 0.0 as unlike -0.0, matching the
        // doubleToLongBits hash below so equals and hashCode stay consistent.
        if (Double.compare(that.weight, this.weight) != 0) return false;
        // A null score equals only another null score.
        if (this.minScore != null ? !this.minScore.equals(that.minScore) : that.minScore != null)
            return false;
        return this.maxScore != null ? this.maxScore.equals(that.maxScore) : that.maxScore == null;
    }

    @Override
    public int hashCode() {
        int result;
        long temp;
        result = this.minScore != null ? this.minScore.hashCode() : 0;
        result = (31 * result) + (this.maxScore != null ? this.maxScore.hashCode() : 0);
        temp = Double.doubleToLongBits(this.weight);
        // Folds the 64-bit weight bits into an int by xoring the high half into the low half.
        result = (31 * result) + (int) (temp ^ (temp >>> 32));
        return result;
    }

    @Override
    public String toString() {
        // Uses Object's format, class name plus hash code in hex, not the field values.
        return super.toString();
    }

    private ScoreSnapshot(ScoreBuilder source){this.minScore = ScoreBuilder.getMinScore(source);
        this.maxScore = ScoreBuilder.getMaxScore(source);
        this.weight = ScoreBuilder.getWeight(source);
    }

    /**
     * Unset min and max stay null and weight stays 0; one builder can produce several snapshots.
     */
    public static class ScoreBuilder {
        private Float minScore;
        private Float maxScore;
        private double weight;

        public static Float getMaxScore(ScoreBuilder source){
            return source.maxScore;
        }

        public static Float getMinScore(ScoreBuilder source){
            return source.minScore;
        }

        public static double getWeight(ScoreBuilder source){
            return source.weight;
        }

        public ScoreBuilder setMinScore(Float min) {
            this.minScore = min;
            return this;
        }

        public ScoreBuilder setMaxScore(Float max) {
            this.maxScore = max;
            return this;
        }

        public ScoreBuilder setWeight(double weight) {
            this.weight = weight;
            return this;
        }

        public ScoreSnapshot build() {
            return new ScoreSnapshot(this);
        }
    }
}
