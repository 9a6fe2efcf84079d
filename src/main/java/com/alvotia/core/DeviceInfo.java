/*
 * Carries device-related data in flat public fields that convert to and from two models and JSON.
 * One constructor and toScoreResult cover the score fields. Another constructor and toRecord cover
 * the profile fields, with optional nested device and network parts. JSON is assembled from two
 * serializers that each handle part of the object.
 */
package com.alvotia.core;

import java.util.Iterator;

import org.json.JSONException;
import org.json.JSONObject;

public class DeviceInfo implements JsonModel2 {

    public Boolean enabled;
    public double value;
    public Double threshold;

    public String sessionId;
    public String installId;
    public String appVersion;
    public String platform;
    public SnapshotRecord device;
    public GeofenceEvent network;

    public DeviceInfo() {
    }

    public DeviceInfo(JSONObject json) throws AlvotiaException2 {
        this();
        fromJson(json);
    }

    /**
     * Fills only the score fields; the profile fields and nested parts stay null.
     */
    public DeviceInfo(ScoreResult model) {
        this.enabled = model.getEnabled();
        this.value = model.getValue();
        this.threshold = model.getThreshold();
    }

    /**
     * Fills only the profile fields; the nested device and network parts are wrapped only when the
     * context supplies them, otherwise they stay null.
     */
    public DeviceInfo(ProfileRecord2 context) {
        this.sessionId = context.getLabel();
        this.installId = context.getTag();
        this.appVersion = context.getCode();
        this.platform = context.getName();

        SpeedEstimate deviceInfo = context.getPrimary();
        if (deviceInfo != null) {
            this.device = new SnapshotRecord(deviceInfo);
        }

        EventRecord4 networkInfo = context.getSecondary();
        if (networkInfo != null) {
            this.network = new GeofenceEvent(networkInfo);
        }
    }

    public ScoreResult toScoreResult() {
        return new ScoreResult.ScoreResultBuilder()
                .setEnabled(enabled)
                .setThreshold(threshold)
                .setValue(value)
                .build();
    }

    /**
     * Null nested parts are passed to the builder as null rather than converted.
     */
    public ProfileRecord2 toRecord() {
        SpeedEstimate deviceInfo = null;
        if (device != null) {
            deviceInfo = device.toSnapshot();
        }

        EventRecord4 networkInfo = null;
        if (network != null) {
            networkInfo = network.toModel();
        }

        return new ProfileRecord2.Builder()
                .setLabel(sessionId)
                .setTag(installId)
                .setCode(appVersion)
                .setName(platform)
                .setPrimary(deviceInfo)
                .setSecondary(networkInfo)
                .build();
    }

    @Override
    public JSONObject toJson() throws AlvotiaException2 {
        // The two serializers produce separate objects; the loop below copies every key of the
        // second into the first, so on a shared key the value from EventJson2 wins.
        JSONObject json = SettingsJson.toJson(this);
        JSONObject context = EventJson2.toJson(this);
        try {
            for (Iterator<String> keys = context.keys(); keys.hasNext(); ) {
                String key = keys.next();
                json.put(key, context.get(key));
            }
        } catch (JSONException e) {
            throw new AlvotiaException2("Failed to parse json: " + e.getMessage(), e);
        }
        return json;
    }

    @Override
    public void fromJson(JSONObject json) throws AlvotiaException2 {
        // Both readers are given the same JSON object, in this order.
        SettingsJson.fromJson(this, json);
        EventJson2.fromJson(this, json);
    }
}
