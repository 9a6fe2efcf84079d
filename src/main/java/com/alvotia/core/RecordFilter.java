package com.alvotia.core;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

public class RecordFilter {
    private static final String logTag = LogTags.formatTag(RecordFilter.class);
    private MacAddressValidator cache;
    private int threshold;

    /**
     * Creates a filter with the given signal threshold and the capacity of the validator's cache.
     */
    public RecordFilter(int rssiThreshold, int blacklistCacheCapacity) {
        this.threshold = rssiThreshold;
        this.cache = new MacAddressValidator(blacklistCacheCapacity);
    }

    /**
     * Returns whether the record was measured or its signal is at least the threshold.
     */
    private boolean isFresh(WifiScanSnapshot record) {
        return record.isMeasured() || record.getRssi() >= threshold;
    }

    private boolean shouldRemove(WifiScanSnapshot record) {
        return !hasKey(record) || !isCached(record) || !isFresh(record);
    }

    private boolean hasKey(WifiScanSnapshot record) {
        return record.getBssid() != null;
    }

    public Collection<WifiScanSnapshot> filter(Collection<WifiScanSnapshot> records) {
        Collection<WifiScanSnapshot> result = new ArrayList<>(records);

        /** Collect the rejected records and remove them in one pass */
        List<WifiScanSnapshot> notAllowedRecords = new ArrayList<>();
        for (WifiScanSnapshot record : records) {
            if (shouldRemove(record)) {
                notAllowedRecords.add(record);
            }
        }
        result.removeAll(notAllowedRecords);

        return result;
    }

    private boolean isCached(WifiScanSnapshot record) {
        return record.getSsid() != null && cache.isValid(record.getSsid());
    }
}
