package com.alvotia.core;

import org.json.JSONObject;

public class EventRecord5 implements JsonModel2 {

    public long timestamp;
    public String sessionId;
    public DeviceInfo context;
    public String source;
    public NetworkLocation network;
    public boolean foreground;
    public boolean trusted;

    public EventRecord5() {
    }

    public EventRecord5(SessionInfo log) {
        this.timestamp = log.getTimestamp();
        this.sessionId = log.getLabel();
        this.source = log.getToken();

        ProfileRecord2 context = log.getNetworkInfo();
        if (context != null) {
            this.context = new DeviceInfo(context);
        }

        LocationHolder network = log.getDeviceInfo();
        if (network != null) {
            this.network = new NetworkLocation(network);
        }

        this.foreground = log.isEmulator();
        this.trusted = log.isDebugMode();
    }

    public EventRecord5(JSONObject json) throws AlvotiaException2 {
        this();
        fromJson(json);
    }

    public SessionInfo toRecord() {
        DeviceInfo context = this.context;
        ProfileRecord2 profileRecord = null;
        if (context != null) {
            profileRecord = context.toRecord();
        }

        NetworkLocation network = this.network;
        LocationHolder networkLocation = null;
        if (network != null) {
            networkLocation = network.toLocation();
        }

        return new SessionInfo.Builder()
                .setTimestamp(timestamp)
                .setLabel(sessionId)
                .setNetworkInfo(profileRecord)
                .setToken(source)
                .setDeviceInfo(networkLocation)
                .setEmulator(foreground)
                .setDebugMode(trusted)
                .build();
    }

    @Override
    public JSONObject toJson() throws AlvotiaException2 {
        return EventRecordJsonCodec.toJson(this);
    }

    @Override
    public void fromJson(JSONObject json) throws AlvotiaException2 {
        EventRecordJsonCodec.fromJson(this, json);
    }

}
