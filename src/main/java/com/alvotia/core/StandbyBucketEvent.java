/*
 * Immutable record of one standby bucket event: the package it concerns, its timestamp and the
 * bucket number, all fixed at construction.
 */
package com.alvotia.core;

public class StandbyBucketEvent {

    private final String packageName;
    private final long timestamp;
    private final int bucket;

    public StandbyBucketEvent(String packageName, long timestamp, int bucket) {
        this.packageName = packageName;
        this.timestamp = timestamp;
        this.bucket = bucket;
    }

    public String getPackageName() {
        return packageName;
    }

    public long getTimestamp() {
        return timestamp;
    }

    public int getBucket() {
        return bucket;
    }
}
