/*
 * Value object whose Builder starts from the four DefaultCachePolicy defaults, so new ScanConfig()
 * and new Builder().build() hold the same values. toBuilder copies an existing config into a
 * builder so one setting can be changed and a new config built. equals and hashCode compare all
 * four fields and treat null fields as equal to each other.
 */
package com.alvotia.core;

import java.util.Set;

/**
 * Activity scan settings: the short and long request intervals and the transitions watched in
 * each mode. A config built with no changes holds the defaults.
 */
public class ScanConfig {

    /**
     * The defaults are read from DefaultCachePolicy when this class loads.
     */
    public static final long DEFAULT_SHORT_INTERVAL_MS = DefaultCachePolicy.shortTtlMillis;
    public static final long DEFAULT_LONG_INTERVAL_MS = DefaultCachePolicy.mediumTtlMillis;
    public static final Set<IntPair> DEFAULT_BASIC_TYPES = DefaultCachePolicy.primaryPoints;
    public static final Set<IntPair> DEFAULT_EXTENDED_TYPES = DefaultCachePolicy.extendedPoints;

    /**
     * The intervals are boxed Longs, so a setter may store null, and every getter can then return
     * null.
     */
    private final Long shortIntervalMs;
    private final Long longIntervalMs;
    private final Set<IntPair> basicTypes;
    private final Set<IntPair> extendedTypes;

    public ScanConfig() {
        this(new Builder());
    }

    private ScanConfig(Builder builder) {
        this.shortIntervalMs = builder.shortIntervalMs;
        this.longIntervalMs = builder.longIntervalMs;
        this.basicTypes = builder.basicTypes;
        this.extendedTypes = builder.extendedTypes;
    }

    public Long getShortIntervalMs() {
        return shortIntervalMs;
    }

    public Long getLongIntervalMs() {
        return longIntervalMs;
    }

    public Set<IntPair> getBasicTypes() {
        return basicTypes;
    }

    public Set<IntPair> getExtendedTypes() {
        return extendedTypes;
    }

    public Builder toBuilder() {
        return new Builder(this);
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        ScanConfig that = (ScanConfig) o;
        // Each field is compared null-safely: two nulls are equal, and a null never equals a
        // value.
        if (shortIntervalMs != null ? !shortIntervalMs.equals(that.shortIntervalMs) : that.shortIntervalMs != null) return false;
        if (longIntervalMs != null ? !longIntervalMs.equals(that.longIntervalMs) : that.longIntervalMs != null) return false;
        if (basicTypes != null ? !basicTypes.equals(that.basicTypes) : that.basicTypes != null) return false;
        return extendedTypes != null ? extendedTypes.equals(that.extendedTypes) : that.extendedTypes == null;
    }

    @Override
    public int hashCode() {
        // Same fields as equals, combined with the usual multiply-by-31 scheme so that equal
        // configs get equal hash codes; a null field adds 0.
        int result = shortIntervalMs != null ? shortIntervalMs.hashCode() : 0;
        result = 31 * result + (longIntervalMs != null ? longIntervalMs.hashCode() : 0);
        result = 31 * result + (basicTypes != null ? basicTypes.hashCode() : 0);
        result = 31 * result + (extendedTypes != null ? extendedTypes.hashCode() : 0);
        return result;
    }

    public static class Builder {
        /**
         * Every field starts at its default, so a setter call changes only that one value.
         */
        private Long shortIntervalMs = DEFAULT_SHORT_INTERVAL_MS;
        private Long longIntervalMs = DEFAULT_LONG_INTERVAL_MS;
        private Set<IntPair> basicTypes = DEFAULT_BASIC_TYPES;
        private Set<IntPair> extendedTypes = DEFAULT_EXTENDED_TYPES;

        public Builder() {
        }

        /**
         * Copies the references, so the sets are shared with the source config rather than
         * duplicated.
         */
        public Builder(ScanConfig root) {
            this.shortIntervalMs = root.shortIntervalMs;
            this.longIntervalMs = root.longIntervalMs;
            this.basicTypes = root.basicTypes;
            this.extendedTypes = root.extendedTypes;
        }

        /**
         * No check is made, so null or any interval value is stored as given.
         */
        public Builder setShortIntervalMs(Long shortIntervalMs) {
            this.shortIntervalMs = shortIntervalMs;
            return this;
        }

        public Builder setLongIntervalMs(Long longIntervalMs) {
            this.longIntervalMs = longIntervalMs;
            return this;
        }

        public Builder setBasicTypes(Set<IntPair> basicTypes) {
            this.basicTypes = basicTypes;
            return this;
        }

        public Builder setExtendedTypes(Set<IntPair> extendedTypes) {
            this.extendedTypes = extendedTypes;
            return this;
        }

        public ScanConfig build() {
            return new ScanConfig(this);
        }
    }
}
