/*
 * Orders StandbyBucketEvent objects by ascending timestamp, returning -1, 0 or 1 from the sign of
 * their difference.
 */
package com.alvotia.core;

import java.util.Comparator;

public class TimestampComparator implements Comparator<StandbyBucketEvent> {
    @Override
    public int compare(StandbyBucketEvent first, StandbyBucketEvent second) {
        long diff = first.getTimestamp() - second.getTimestamp();
        return diff < 0 ? -1 : (diff > 0 ? 1 : 0);
    }
}
