/*
 * Plain holder whose eight fields are set once in the constructor and read back by getters, with
 * no checks or conversions.
 */
package com.alvotia.core;

import java.util.Date;

/**
 * A measurement sent as a device data event: what was measured, when, over which interval and in
 * which device state.
 */
public class MeasurementRecord2 implements Marker4 {

    private final String key;
    /**
     * The Date reference is stored and returned as is, so any change made to that Date object
     * shows in this record.
     */
    private final Date createdAt;
    private final String label;
    /**
     * The boxed fields may be null and the getters return them unchanged, so callers must check
     * before unboxing.
     */
    private final Long startTime;
    private final Long endTime;
    private final Integer count;
    private final String state;
    private final String stateDetail;

    /**
     * Accepts null for every argument without checks.
     */
    public MeasurementRecord2(String key, Date createdAt, String label, Long startTime, Long endTime,
                              Integer count, String state, String stateDetail) {
        this.key = key;
        this.createdAt = createdAt;
        this.label = label;
        this.startTime = startTime;
        this.endTime = endTime;
        this.count = count;
        this.state = state;
        this.stateDetail = stateDetail;
    }

    public String getKey() {
        return key;
    }

    public Date getCreatedAt() {
        return createdAt;
    }

    public String getLabel() {
        return label;
    }

    public Long getStartTime() {
        return startTime;
    }

    public Long getEndTime() {
        return endTime;
    }

    public Integer getCount() {
        return count;
    }

    public String getState() {
        return state;
    }

    public String getStateDetail() {
        return stateDetail;
    }
}
