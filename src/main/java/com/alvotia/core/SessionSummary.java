/*
 * Copies the threshold, label and bucket map from a ThresholdRule and turns them into a
 * serializable map for reports. The threshold and label are added only when not null. The sorted
 * buckets become a list of small maps, in ascending key order, each holding the bucket key and its
 * count.
 */
package com.alvotia.core;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
import java.util.SortedMap;

public class SessionSummary {
    private Integer version;
    private String name;
    private SortedMap<Integer, Integer> histogram;

    public SessionSummary(ThresholdRule thresholdRule) {
        this.version = thresholdRule.getThreshold();
        this.name = thresholdRule.getLabel();
        this.histogram = thresholdRule.getBuckets();
    }

    public Map<String, Serializable> toMap() {
        HashMap hashMap = new HashMap();
        MapUtils.putIfNotNull(hashMap, ReportKeys.KEY_ONE, this.version);
        MapUtils.putIfNotNull(hashMap, ReportKeys.KEY_TWO, this.name);
        // histogram has to be non-null here, because size is called on it directly. Iteration
        // follows the SortedMap's ascending key order.
        ArrayList arrayList = new ArrayList(this.histogram.size());
        for (Map.Entry<Integer, Integer> entry : this.histogram.entrySet()) {
            arrayList.add(bucketToMap(entry.getKey().intValue(), entry.getValue()));
        }
        MapUtils.putIfNotNull(hashMap, ReportKeys.KEY_THREE, arrayList);
        return hashMap;
    }

    private Map<String, Serializable> bucketToMap(int i, Integer count) {
        HashMap hashMap = new HashMap();
        hashMap.put(ConfigKeys8.primaryKey, Integer.valueOf(i));
        // The key is always put, but the count is left out when null. Example: bucket 5 with a
        // null count gives a map holding only primaryKey 5.
        MapUtils.putIfNotNull(hashMap, ConfigKeys8.secondaryKey, count);
        return hashMap;
    }
}
