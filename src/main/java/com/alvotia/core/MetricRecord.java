/*
 * Holds a label, weight and count that convert both ways with DeviceSignal2 (name, ratio and
 * version) and with JSON through MetricRecordJsonMapper.
 */
package com.alvotia.core;

import org.json.JSONObject;

public class MetricRecord implements JsonModel2 {
    public String label;
    public double weight;
    public Integer count;

    /**
     * Parsing is left to fromJson after the no-argument constructor, so fields the mapper does not
     * set keep their defaults: null label and count, zero weight.
     */
    public MetricRecord(JSONObject json) throws AlvotiaException2 {
        this();
        fromJson(json);
    }

    public MetricRecord() {
    }

    public MetricRecord(DeviceSignal2 snapshot) {
        this.label = snapshot.getName();
        this.weight = snapshot.getRatio();
        this.count = snapshot.getVersion();
    }

    @Override
    public void fromJson(JSONObject json) throws AlvotiaException2 {
        MetricRecordJsonMapper.fromJson(this, json);
    }

    public DeviceSignal2 toMetricSnapshot() {
        return new DeviceSignal2.DeviceSignalBuilder().setName(this.label).setVersion(this.count).setRatio(this.weight).build();
    }

    @Override
    public JSONObject toJson() throws AlvotiaException2 {
        return MetricRecordJsonMapper.toJson(this);
    }
}
