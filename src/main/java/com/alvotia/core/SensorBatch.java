/*
 * A Marker4 value holding a collection of ProfileSnapshot records and the time they were sent,
 * both stored as given, with no copying and no equals override.
 */
package com.alvotia.core;

import java.util.Collection;

public class SensorBatch implements Marker4 {
    private Collection<ProfileSnapshot> records;
    private long sentAt;

    public SensorBatch(Collection<ProfileSnapshot> records, long sentAt) {
        this.records = records;
        this.sentAt = sentAt;
    }

    public long getSentAt() {
        return sentAt;
    }

    public Collection<ProfileSnapshot> getRecords() {
        return records;
    }
}
