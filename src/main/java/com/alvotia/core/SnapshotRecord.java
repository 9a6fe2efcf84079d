/*
 * Mirrors a SpeedEstimate in a form that can be stored as JSON. The payload constructor copies the
 * scalar fields and wraps each of the four optional nested parts in its own record type when that
 * part is present. toSnapshot reverses this through SpeedEstimate.Builder and leaves absent parts
 * null. JsonMapper2 handles the JSON layout, and the JSON constructor starts from default fields
 * before filling them.
 */
package com.alvotia.core;

import org.json.JSONObject;

public class SnapshotRecord implements JsonModel2 {
    @Override
    public void fromJson(JSONObject json) throws AlvotiaException2 {
        JsonMapper2.fromJson(this, json);
    }

    @Override
    public JSONObject toJson() throws AlvotiaException2 {
        return JsonMapper2.toJson(this);
    }

    public SnapshotRecord() {
    }

    public SnapshotRecord(SpeedEstimate payload) {
        // sourceId holds the payload's label, and label holds its count after
        // BatteryInfo.normalize.
        sourceId = payload.getLabel();
        score = payload.getScore();
        label = BatteryInfo.normalize(payload.getCount());

        ScoreResult range = payload.getRange();
        // Each nested part is checked for null on its own, so a missing part leaves its field null
        // here.
        if (range != null) {
            screenInfo = new DeviceInfo(range);
        }

        ScoreSnapshot origin = payload.getOrigin();
        if (origin != null) {
            batteryInfo = new MeasurementRecord(origin);
        }

        Measurement3 meta = payload.getMeta();
        if (meta != null) {
            thermalInfo = new Measurement2(meta);
        }

        DeviceSignal2 details = payload.getDetails();
        if (details != null) {
            sensorBundle = new MetricRecord(details);
        }
    }

    public SnapshotRecord(JSONObject json) throws AlvotiaException2 {
        this();
        // Any field that JsonMapper2 does not set keeps its default of null or 0.0.
        fromJson(json);
    }

    public SpeedEstimate toSnapshot() {
        // Rebuilds each nested part only when its record exists. Count is normalised again from
        // the stored label, so a round trip passes it through BatteryInfo.normalize twice.
        ScoreResult range = null;
        if (screenInfo != null) {
            range = screenInfo.toScoreResult();
        }

        ScoreSnapshot origin = null;
        if (batteryInfo != null) {
            origin = batteryInfo.toRecord();
        }

        Measurement3 meta = null;
        if (thermalInfo != null) {
            meta = thermalInfo.toModel();
        }

        DeviceSignal2 details = null;
        if (sensorBundle != null) {
            details = sensorBundle.toMetricSnapshot();
        }

        return new SpeedEstimate.Builder()
                .setLabel(sourceId)
                .setScore(score)
                .setCount(BatteryInfo.normalize(label))
                .setRange(range)
                .setOrigin(origin)
                .setMeta(meta)
                .setDetails(details)
                .build();
    }

    public double score;
    public DeviceInfo screenInfo;
    public MeasurementRecord batteryInfo;
    public MetricRecord sensorBundle;
    public String sourceId;
    public String label;
    public Measurement2 thermalInfo;
}
