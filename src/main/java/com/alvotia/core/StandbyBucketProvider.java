/*
 * Reports the current standby bucket as a nullable Integer, and lists the events between a start
 * and an end time.
 */
package com.alvotia.core;

import java.util.List;

public interface StandbyBucketProvider {
    Integer currentBucket();

    List<StandbyBucketEvent> queryEvents(long startTime, long endTime);
}
