/*
 * Value object for a labelled reading with optional priority, score and count, two flags and a
 * start and end index, filled in once from a Builder. No method changes a field after
 * construction, so a Reading is fixed once built. Boxed fields keep null distinct from zero, while
 * the flags and indices default to false and 0.
 */
package com.alvotia.core;

public class Reading {
    private String label;
    private Integer priority;
    private Double score;
    private Integer count;
    private boolean enabled;
    private boolean flagged;
    private int startIndex;
    private int endIndex;

    public int getStartIndex() {
        return startIndex;
    }

    public int getEndIndex() {
        return endIndex;
    }

    public Integer getPriority() {
        return priority;
    }

    /**
     * Primitive fields are compared first for an early exit, then boxed fields null-aware;
     * Double.equals treats NaN as equal to NaN and 0.0 as different from -0.0.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        Reading that = (Reading) o;

        if (enabled != that.enabled) return false;
        if (flagged != that.flagged) return false;
        if (startIndex != that.startIndex) return false;
        if (endIndex != that.endIndex) return false;
        if (label != null ? !label.equals(that.label) : that.label != null) return false;
        if (priority != null ? !priority.equals(that.priority) : that.priority != null)
            return false;
        if (score != null ? !score.equals(that.score) : that.score != null) return false;
        return count != null ? count.equals(that.count) : that.count == null;

    }

    public boolean isEnabled() {
        return enabled;
    }

    @Override
    public int hashCode() {
        // Each null boxed field adds 0 and each true flag adds 1 before the next multiply by 31.
        int result = label != null ? label.hashCode() : 0;
        result = 31 * result + (priority != null ? priority.hashCode() : 0);
        result = 31 * result + (score != null ? score.hashCode() : 0);
        result = 31 * result + (count != null ? count.hashCode() : 0);
        result = 31 * result + (enabled ? 1 : 0);
        result = 31 * result + (flagged ? 1 : 0);
        // The indices are mixed in directly as ints, so start 2, end 5 and start 5, end 2 hash
        // differently.
        result = 31 * result + startIndex;
        result = 31 * result + endIndex;
        return result;
    }

    public String getLabel() {
        return label;
    }

    public Integer getCount() {
        return count;
    }

    public boolean isFlagged() {
        return flagged;
    }

    @Override
    public String toString() {
        return super.toString();
    }

    public Double getScore() {
        return score;
    }
    
    /**
     * Public, so a Reading can also be made with new Reading(builder); every builder field is
     * copied, unset ones as null, false or 0.
     */
    public Reading(Builder builder) {
        this.label = Builder.getLabel(builder);
        this.priority = Builder.getPriority(builder);
        this.score = Builder.getScore(builder);
        this.count = Builder.getCount(builder);
        this.enabled = Builder.getEnabled(builder);
        this.flagged = Builder.getFlagged(builder);
        this.startIndex = Builder.getStartIndex(builder);
        this.endIndex = Builder.getEndIndex(builder);
    }
    
    /**
     * Values are stored exactly as set, with no validation, so indices and boxed values carry
     * whatever the caller passes.
     */
    public static class Builder {
        private String label;
        private Integer priority;
        private Double score;
        private Integer count;
        private boolean enabled;
        private boolean flagged;
        private int startIndex;
        private int endIndex;
        
        public Builder() {
    }

        public static String getLabel(Builder builder) {
            return builder.label;
        }

        public Builder setLabel(String label) {
            this.label = label;
            return this;
        }

        public static Integer getPriority(Builder builder) {
            return builder.priority;
        }

        public Builder setPriority(Integer priority) {
            this.priority = priority;
            return this;
        }

        public static Double getScore(Builder builder) {
            return builder.score;
        }

        public Builder setScore(Double score) {
            this.score = score;
            return this;
        }

        public static Integer getCount(Builder builder) {
            return builder.count;
        }

        public Builder setCount(Integer count) {
            this.count = count;
            return this;
        }

        public Builder setEnabled(boolean enabled) {
            this.enabled = enabled;
            return this;
        }

        public static boolean getEnabled(Builder builder) {
            return builder.enabled;
        }

        public static boolean getFlagged(Builder builder) {
            return builder.flagged;
        }

        public Builder setFlagged(boolean flagged) {
            this.flagged = flagged;
            return this;
        }

        public static int getStartIndex(Builder builder) {
            return builder.startIndex;
        }

        public Builder setStartIndex(int startIndex) {
            this.startIndex = startIndex;
            return this;
        }

        public static int getEndIndex(Builder builder) {
            return builder.endIndex;
        }

        public Builder setEndIndex(int endIndex) {
            this.endIndex = endIndex;
            return this;
        }
        
        /**
         * Each call builds a new Reading from the current values; the builder can be changed and
         * reused.
         */
        public Reading build() {
          return new Reading(this);
        }
    }
}
