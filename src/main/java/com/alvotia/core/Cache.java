/*
 * Declares a mutable contract for a cache-like holder. It pairs getters and setters over counts,
 * timestamps, a score, tier, level, limit, label, identity, record buffer, time window and scan
 * config. It also declares release, invalidate, refresh, flush and clearCache operations.
 * Implementations decide how these values relate and in what order the calls may come.
 */
package com.alvotia.core;

import java.util.Queue;

public interface Cache {

    long lastUpdate();

    int count();

    float score();

    DeviceIdentity identity();

    long totalCount();

    void release();

    String label();

    RecordBuffer buffer();

    void setWindow(TimeWindow window);

    int size();

    void setDeadline(long timestamp);

    TimeWindow window();

    void setLimit(Integer capacity);

    void setLevel(int version);

    void invalidate();

    void setLabel(String label);

    int level();

    void setScore(float score);

    int tier();

    void setTier(int tier);

    void setIdentity(DeviceIdentity fingerprint);

    void setCount(int count);

    void setTimestamp(long identity);

    ScanConfig config();

    void setBuffer(RecordBuffer buffer);

    void refresh();

    void flush();

    Queue<Long> timestamps();

    void setTimestamps(Queue<Long> keys);

    void clearCache();

    Integer limit();

    void setRank(int count);

    void setConfig(ScanConfig config);

    void add(Integer value);

    Integer current();
}
