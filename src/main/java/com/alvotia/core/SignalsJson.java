/*
 * Maps SignalsData to and from a JSONObject. Nine key names are produced once by AesUtil.decode
 * when the class loads. toJson writes each non-null nested record through its own toJson and then
 * always writes the two longs and the token. fillFromJson reads back only the keys that are
 * present and not null. Any JSONException in either direction is rethrown as AlvotiaException2.
 */
package com.alvotia.core;

import org.json.JSONException;
import org.json.JSONObject;

public final class SignalsJson {
    /**
     * Both methods must use these same constants, or a written object will not read back into the
     * same fields.
     */
    private static final String networkKey = AesUtil.decode(new byte[] {});
    private static final String locationKey = AesUtil.decode(new byte[] {});
    private static final String sensorKey = AesUtil.decode(new byte[] {});
    private static final String appKey = AesUtil.decode(new byte[] {});
    private static final String batteryKey = AesUtil.decode(new byte[] {});
    private static final String hardwareKey = AesUtil.decode(new byte[] {});
    private static final String timestampKey = AesUtil.decode(new byte[] {});
    private static final String elapsedKey = AesUtil.decode(new byte[] {});
    private static final String tokenKey = AesUtil.decode(new byte[] {});

    public static JSONObject toJson(SignalsData signals) throws AlvotiaException2 {
        try {
            JSONObject json = new JSONObject();
            EventBatchPayload networkInfo = signals.networkInfo;
            if (networkInfo != null) {
                json.put(networkKey, networkInfo.toJson());
            }
            DeviceSignalPayload locationInfo = signals.locationInfo;
            if (locationInfo != null) {
                json.put(locationKey, locationInfo.toJson());
            }
            ItemListRecord sensorInfo = signals.sensorInfo;
            if (sensorInfo != null) {
                json.put(sensorKey, sensorInfo.toJson());
            }
            SignalBatch appInfo = signals.appInfo;
            if (appInfo != null) {
                json.put(appKey, appInfo.toJson());
            }
            BatteryInfo batteryInfo = signals.batteryInfo;
            if (batteryInfo != null) {
                json.put(batteryKey, batteryInfo.toJson());
            }
            ActivityRecord hardwareInfo = signals.hardwareInfo;
            if (hardwareInfo != null) {
                json.put(hardwareKey, hardwareInfo.toJson());
            }

            // The longs are written even when zero, so a reader always finds them.
            json.put(timestampKey, signals.timestampMillis);
            json.put(elapsedKey, signals.elapsedMillis);
            // With org.json, putting a null value removes the key, so a null token is simply
            // absent from the output.
            json.put(tokenKey, signals.token);
            return json;
        } catch (JSONException e) {
            throw new AlvotiaException2("Failed to parse json: " + e.getMessage(), e);
        }
    }

    public static void fillFromJson(SignalsData in, JSONObject json) throws AlvotiaException2 {
        try {
            JSONObject childJson;
            // isNull is true both for a missing key and for an explicit JSON null; either case
            // leaves the field as it was.
            if (!json.isNull(networkKey)) {
                // The new record is assigned before parsing, so if getJSONObject or fromJson
                // throws, the field holds an empty or partly filled record.
                in.networkInfo = new EventBatchPayload();
                childJson = json.getJSONObject(networkKey);
                in.networkInfo.fromJson(childJson);
            }
            if (!json.isNull(locationKey)) {
                in.locationInfo = new DeviceSignalPayload();
                childJson = json.getJSONObject(locationKey);
                in.locationInfo.fromJson(childJson);
            }
            if (!json.isNull(sensorKey)) {
                in.sensorInfo = new ItemListRecord();
                childJson = json.getJSONObject(sensorKey);
                in.sensorInfo.fromJson(childJson);
            }
            if (!json.isNull(appKey)) {
                in.appInfo = new SignalBatch();
                childJson = json.getJSONObject(appKey);
                in.appInfo.fromJson(childJson);
            }
            if (!json.isNull(batteryKey)) {
                in.batteryInfo = new BatteryInfo();
                childJson = json.getJSONObject(batteryKey);
                in.batteryInfo.fromJson(childJson);
            }
            if (!json.isNull(hardwareKey)) {
                in.hardwareInfo = new ActivityRecord();
                childJson = json.getJSONObject(hardwareKey);
                in.hardwareInfo.fromJson(childJson);
            }
            if (!json.isNull(timestampKey)) {
                // getLong accepts a number or a string that converts to one, and throws
                // JSONException otherwise.
                in.timestampMillis = json.getLong(timestampKey);
            }
            if (!json.isNull(elapsedKey)) {
                in.elapsedMillis = json.getLong(elapsedKey);
            }
            if (!json.isNull(tokenKey)) {
                in.token = json.getString(tokenKey);
            }
        } catch (JSONException e) {
            // The cause is kept, so the original parse position and message remain available.
            throw new AlvotiaException2("Failed to parse json: " + e.getMessage(), e);
        }
    }
}
