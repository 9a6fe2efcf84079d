/*
 * Holds one snapshot of device signals: six optional nested records, two long values and a token.
 * toMap turns it into a HashMap keyed by PayloadKeys2 constants, and toPayload builds a
 * DeviceIdentity. toJson and fromJson delegate to SignalsJson. The DeviceIdentity constructor
 * reads back the same field pairing that toPayload writes, and parsePayload chains string,
 * JSONObject, SignalsData and DeviceIdentity.
 */
package com.alvotia.core;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class SignalsData implements JsonModel2 {
    public EventBatchPayload networkInfo;

    public DeviceSignalPayload locationInfo;

    public ItemListRecord sensorInfo;

    public SignalBatch appInfo;

    public BatteryInfo batteryInfo;

    public ActivityRecord hardwareInfo;

    public long timestampMillis;

    public long elapsedMillis;

    public String token;

    /**
     * Both longs are always put, as 0 if never set, while token and each nested record appear only
     * when non-null. Nested maps are copied into a HashMap so they can be stored as Serializable
     * values.
     */
    public Map<String, Serializable> toMap() {
        Map<String, Serializable> map = new HashMap<>();
        map.put(PayloadKeys2.stringKeyThird, timestampMillis);
        map.put(PayloadKeys2.mapKey, elapsedMillis);
        MapUtils.putIfNotNull(map, PayloadKeys2.intKeySecond, token);

        if (networkInfo != null) {
            map.put(PayloadKeys2.intKeyFirst, new HashMap<>(networkInfo.toMap()));
        }
        if (locationInfo != null) {
            map.put(PayloadKeys2.longKeyFirst, new HashMap<>(locationInfo.toMap()));
        }
        if (sensorInfo != null) {
            map.put(PayloadKeys2.longKeySecond, new HashMap<>(sensorInfo.toMap()));
        }
        if (appInfo != null) {
            map.put(PayloadKeys2.longKeyThird, new HashMap<>(appInfo.toMap()));
        }
        if (batteryInfo != null) {
            map.put(PayloadKeys2.stringKeyFirst, new HashMap<>(batteryInfo.toMap()));
        }
        if (hardwareInfo != null) {
            map.put(PayloadKeys2.stringKeySecond, new HashMap<>(hardwareInfo.toMap()));
        }
        return map;
    }

    /**
     * timestampMillis becomes createdAt and elapsedMillis becomes expiresAt. Each nested record
     * goes to the slot named in its setter, such as networkInfo to cell info and hardwareInfo to
     * network info.
     */
    public DeviceIdentity toPayload() {
        DeviceIdentity.DeviceIdentityBuilder builder = new DeviceIdentity.DeviceIdentityBuilder()
                .setInstallId(token)
                .setCreatedAt(timestampMillis)
                .setExpiresAt(elapsedMillis);

        if (networkInfo != null) {
            builder.setCellInfo(networkInfo.toBatch());
        }
        if (locationInfo != null) {
            builder.setWifiInfo(locationInfo.toRequest());
        }
        if (sensorInfo != null) {
            builder.setGeoInfo(sensorInfo.toRecord());
        }
        if (appInfo != null) {
            builder.setSensorInfo(appInfo.toRecord());
        }
        if (batteryInfo != null) {
            builder.setAppInfo(batteryInfo.toRecord());
        }
        if (hardwareInfo != null) {
            builder.setNetworkInfo(hardwareInfo.toActivity());
        }
        return builder.build();
    }

    public SignalsData() {
    }

    @Override
    public JSONObject toJson() throws AlvotiaException2 {
        return SignalsJson.toJson(this);
    }

    /**
     * Fields that the JSON lacks or holds as null keep their defaults, which are null for the
     * records and token and 0 for the longs.
     */
    public SignalsData(JSONObject json) throws AlvotiaException2 {
        this();
        fromJson(json);
    }

    /**
     * Mirrors the pairing in toPayload; any part the identity lacks becomes a null field.
     */
    public SignalsData(DeviceIdentity signalsData) {
        this.networkInfo = signalsData.getCellInfo() != null ? new EventBatchPayload(signalsData.getCellInfo()) : null;

        this.locationInfo = signalsData.getWifiInfo() != null ? new DeviceSignalPayload(signalsData.getWifiInfo()) : null;

        this.sensorInfo = signalsData.getGeoInfo() != null ? new ItemListRecord(signalsData.getGeoInfo()) : null;

        this.appInfo = signalsData.getSensorInfo() != null ? new SignalBatch(signalsData.getSensorInfo()) : null;

        this.batteryInfo = signalsData.getAppInfo() != null ? new BatteryInfo(signalsData.getAppInfo()) : null;

        this.hardwareInfo = signalsData.getNetworkInfo() != null ? new ActivityRecord(signalsData.getNetworkInfo()) : null;

        this.timestampMillis = signalsData.getCreatedAt();
        this.elapsedMillis = signalsData.getExpiresAt();
        this.token = signalsData.getInstallId();
    }

    /**
     * A null string gives null. Malformed text throws JSONException from the JSONObject
     * constructor, and errors inside the fields arrive as AlvotiaException2.
     */
    public static DeviceIdentity parsePayload(String payloadString) throws AlvotiaException2, JSONException {
        if (payloadString == null) {
            return null;
        }

        JSONObject payloadJson;

        payloadJson = new JSONObject(payloadString);

        return new SignalsData(payloadJson).toPayload();
    }

    @Override
    public void fromJson(JSONObject json) throws AlvotiaException2 {
        SignalsJson.fillFromJson(this, json);
    }

}
