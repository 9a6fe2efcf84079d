package com.alvotia.core;

public class SpeedEstimate {

    private final String label;
    private final double score;
    private final int count;
    private final ScoreResult range;
    private final ScoreSnapshot origin;
    private final Measurement3 meta;
    private final DeviceSignal2 details;

    private SpeedEstimate(Builder builder) {
        this.label = builder.label;
        this.score = builder.score;
        this.count = builder.count;
        this.range = builder.range;
        this.origin = builder.origin;
        this.meta = builder.meta;
        this.details = builder.details;
    }

    public boolean hasMeta() {
        return this.meta != null;
    }

    public Measurement3 getMeta() {
        return this.meta;
    }

    public boolean hasOrigin() {
        return this.origin != null;
    }

    public ScoreSnapshot getOrigin() {
        return this.origin;
    }

    public boolean hasRange() {
        return this.range != null;
    }

    public ScoreResult getRange() {
        return this.range;
    }

    public int getCount() {
        return this.count;
    }

    public double getScore() {
        return this.score;
    }

    public String getLabel() {
        return this.label;
    }

    public boolean hasDetails() {
        return details != null;
    }

    public DeviceSignal2 getDetails() {
        return details;
    }

    @Override
    public String toString() {
        return super.toString();
    }

    @Override
    public int hashCode() {
        int result = label != null ? label.hashCode() : 0;
        long temp = Double.doubleToLongBits(score);
        result = 31 * result + (int) (temp ^ (temp >>> 32));
        result = 31 * result + count;
        result = 31 * result + (range != null ? range.hashCode() : 0);
        result = 31 * result + (origin != null ? origin.hashCode() : 0);
        result = 31 * result + (meta != null ? meta.hashCode() : 0);
        result = 31 * result + (details != null ? details.hashCode() : 0);
        return result;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        SpeedEstimate that = (SpeedEstimate) o;

        if (Double.compare(that.score, score) != 0) return false;
        if (count != that.count) return false;
        if (label != null ? !label.equals(that.label) : that.label != null) return false;
        if (range != null ? !range.equals(that.range) : that.range != null) return false;
        if (origin != null ? !origin.equals(that.origin) : that.origin != null) return false;
        if (meta != null ? !meta.equals(that.meta) : that.meta != null) return false;
        return details != null ? details.equals(that.details) : that.details == null;
    }

    public static class Builder {

        private String label;
        private double score;
        private int count = 0;
        private ScoreResult range;
        private ScoreSnapshot origin;
        private Measurement3 meta;
        private DeviceSignal2 details;

        public Builder() {
        }

        public Builder setLabel(String label) {
            this.label = label;
            return this;
        }

        public Builder setScore(double score) {
            this.score = score;
            return this;
        }

        public Builder setCount(int count) {
            this.count = count;
            return this;
        }

        public Builder setRange(ScoreResult range) {
            this.range = range;
            return this;
        }

        public Builder setOrigin(ScoreSnapshot origin) {
            this.origin = origin;
            return this;
        }

        public Builder setMeta(Measurement3 meta) {
            this.meta = meta;
            return this;
        }

        public Builder setDetails(DeviceSignal2 details) {
            this.details = details;
            return this;
        }

        public SpeedEstimate build() {
            return new SpeedEstimate(this);
        }

    }

}
