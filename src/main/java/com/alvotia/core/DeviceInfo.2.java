package com.alvotia.core;

import org.json.JSONObject;

public class DeviceInfo implements JsonModel2 {

    public String sessionId;
    public String installId;
    public String appVersion;
    public String platform;
    public SnapshotRecord device;
    public GeofenceEvent network;

    public DeviceInfo() { }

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

    public DeviceInfo(JSONObject json) throws JsonModelException {
        this();
        fromJson(json);
    }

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
    public JSONObject toJson() throws JsonModelException {
        return JsonCodec.toJson(this);
    }

    @Override
    public void fromJson(JSONObject json) throws JsonModelException {
        JsonCodec.fromJson(this, json);
    }

}
