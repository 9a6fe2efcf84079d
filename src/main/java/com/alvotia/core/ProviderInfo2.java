/*
 * JSON-facing form of a MotionActivity: type and amount map to the activity's type and speed, and
 * extra wraps the activity's SpeedEstimate as a SnapshotRecord. name holds the install id from the
 * activity's detection data but is not read back by toModel or fromModel. JSON conversion is
 * handed to SessionJsonMapper.
 */
package com.alvotia.core;

import org.json.JSONException;
import org.json.JSONObject;

public class ProviderInfo2 implements JsonModel2 {

    public String name;
    public double amount;
    public String type;
    public SnapshotRecord extra;

    public ProviderInfo2() {
    }

    public MotionActivity toModel() {
        final SpeedEstimate extras = this.extra != null ? this.extra.toSnapshot() : null;
        return new MotionActivity.MotionActivityBuilder()
                .setType(this.type)
                .setSpeed(this.amount)
                .setExtras(extras)
                .build();
    }

    /**
     * Same as toModel, but it also fills the detection data by parsing the string form of the
     * model's properties. A null model leaves the detection null, and parsing failures can surface
     * as the declared exceptions.
     */
    public MotionActivity fromModel(final EventData model)
            throws AlvotiaException2, JSONException {
        DeviceIdentity locationAdditionalData = null;
        if (model != null) {
            locationAdditionalData = SignalsData.parsePayload(model.getProperties().toString());
        }
        final SpeedEstimate extras = this.extra != null ? this.extra.toSnapshot() : null;
        return new MotionActivity.MotionActivityBuilder()
                .setType(this.type)
                .setSpeed(this.amount)
                .setDetection(locationAdditionalData)
                .setExtras(extras)
                .build();
    }

    @Override
    public JSONObject toJson() throws AlvotiaException2 {
        return SessionJsonMapper.toJson(this);
    }

    public ProviderInfo2(final JSONObject json) throws AlvotiaException2 {
        this();
        fromJson(json);
    }

    public ProviderInfo2(final MotionActivity activity) {
        final DeviceIdentity locationAdditionalData = activity.getDetection();
        final SpeedEstimate extras = activity.getExtras();
        // A null detection leaves name null.
        this.name = locationAdditionalData != null ? locationAdditionalData.getInstallId() : null;
        this.amount = activity.getSpeed();
        this.type = activity.getType();
        this.extra = extras != null ? new SnapshotRecord(activity.getExtras()) : null;
    }

    public String getName() {
        return name;
    }

    @Override
    public void fromJson(final JSONObject json) throws AlvotiaException2 {
        SessionJsonMapper.fromJson(this, json);
    }
}
