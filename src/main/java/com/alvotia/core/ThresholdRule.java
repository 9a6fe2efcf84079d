/*
 * Holds a threshold, a label and a sorted map of integer buckets, set only through the nested
 * Builder. Any of the three may be null. The map is kept by reference, so later changes to the map
 * given to the builder, or to the map getBuckets returns, show in the rule.
 */
package com.alvotia.core;

import java.util.SortedMap;

public class ThresholdRule implements Marker4 {
    private final Integer threshold;
    private final String label;
    /**
     * Iterates in ascending key order.
     */
    private final SortedMap<Integer, Integer> buckets;

    private ThresholdRule(Builder builder) {
        this.threshold = builder.threshold;
        this.label = builder.label;
        this.buckets = builder.buckets;
    }

    public Integer getThreshold() {
        return threshold;
    }

    public String getLabel() {
        return label;
    }

    public SortedMap<Integer, Integer> getBuckets() {
        return buckets;
    }

    /**
     * Can be reused; each build returns a new rule that shares the builder's current map instance.
     */
    public static class Builder {
        private Integer threshold;
        private String label;
        private SortedMap<Integer, Integer> buckets;

        public Builder setThreshold(Integer threshold) {
            this.threshold = threshold;
            return this;
        }

        public Builder setLabel(String label) {
            this.label = label;
            return this;
        }

        public Builder setBuckets(SortedMap<Integer, Integer> buckets) {
            this.buckets = buckets;
            return this;
        }

        public ThresholdRule build() {
            return new ThresholdRule(this);
        }
    }
}
