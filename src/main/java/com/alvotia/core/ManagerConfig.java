/*
 * Holds retention, chunk and batch sizes, enable and upload switches, a payload byte limit, a
 * string-keyed map of ScanSettings2 and a debug flag, all in final fields. Instances can only be
 * created through the nested Builder. The builder's setters take boxed values and unbox them into
 * primitive fields.
 */
package com.alvotia.core;

import java.util.Map;

public class ManagerConfig {
    private final long retentionMs;
    private final long chunkSize;
    private final int batchSize;
    private final boolean enabled;
    private final boolean uploadEnabled;
    private final long maxPayloadBytes;
    /**
     * Keeps the same map reference the builder was given, so later changes to that map show
     * through here.
     */
    private final Map<String, ScanSettings2> featureFlags;
    private final boolean debug;

    private ManagerConfig(Builder builder) {
        this.retentionMs = builder.retentionMs;
        this.chunkSize = builder.chunkSize;
        this.batchSize = builder.batchSize;
        this.enabled = builder.enabled;
        this.uploadEnabled = builder.uploadEnabled;
        this.maxPayloadBytes = builder.maxPayloadBytes;
        this.featureFlags = builder.featureFlags;
        this.debug = builder.debug;
    }

    public long getRetentionMs() {
        return retentionMs;
    }

    public long getChunkSize() {
        return chunkSize;
    }

    public int getBatchSize() {
        return batchSize;
    }

    public boolean isEnabled() {
        return enabled;
    }

    public boolean isUploadEnabled() {
        return uploadEnabled;
    }

    public long getMaxPayloadBytes() {
        return maxPayloadBytes;
    }

    /**
     * Unset fields keep Java defaults, so an unconfigured build has zero sizes and limits, every
     * flag false and a null map.
     */
    public static class Builder {
        private long retentionMs;
        private long chunkSize;
        private int batchSize;
        private boolean enabled;
        private boolean uploadEnabled;
        private long maxPayloadBytes;
        private Map<String, ScanSettings2> featureFlags;
        private boolean debug;

        /**
         * Unboxes the argument into a primitive field, so passing null here, or to any other
         * number or Boolean setter of this builder, throws NullPointerException.
         */
        public Builder setRetentionMs(Long retentionMs) {
            this.retentionMs = retentionMs;
            return this;
        }

        public Builder setChunkSize(Long chunkSize) {
            this.chunkSize = chunkSize;
            return this;
        }

        public Builder setBatchSize(Integer batchSize) {
            this.batchSize = batchSize;
            return this;
        }

        public Builder setEnabled(Boolean enabled) {
            this.enabled = enabled;
            return this;
        }

        public Builder setUploadEnabled(Boolean uploadEnabled) {
            this.uploadEnabled = uploadEnabled;
            return this;
        }

        // Sets the largest upload payload in bytes; the callers use this name.
        public Builder getRetentionMs(Long maxPayloadBytes) {
            // Writes maxPayloadBytes and leaves retentionMs untouched; only setRetentionMs sets
            // that field.
            this.maxPayloadBytes = maxPayloadBytes;
            return this;
        }

        /**
         * Stores the map reference itself; null is accepted and kept.
         */
        public Builder setFeatureFlags(Map<String, ScanSettings2> featureFlags) {
            this.featureFlags = featureFlags;
            return this;
        }

        public Builder setDebug(Boolean debug) {
            this.debug = debug;
            return this;
        }

        /**
         * No validation is done, so zero or negative sizes pass through unchanged.
         */
        public ManagerConfig build() {
            return new ManagerConfig(this);
        }
    }
}
