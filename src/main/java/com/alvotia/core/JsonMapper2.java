/*
 * Copies SnapshotRecord and JsonModel fields to and from org.json objects, using key strings
 * computed once at class initialization. Reading overwrites only the fields whose key is present
 * and non-null, and it builds nested parts as fresh objects filled by their own fromJson. Writing
 * puts the scalar fields directly and adds nested parts only when they are set. Every
 * JSONException from either direction is rethrown as AlvotiaException2 with the cause attached.
 */
package com.alvotia.core;

import org.json.JSONException;
import org.json.JSONObject;

public final class JsonMapper2 {
    private static final String keyA = StringDecoder.decode(new byte[]{});
    private static final String keyB = StringDecoder.decode(new byte[]{});
    private static final String keyC = StringDecoder.decode(new byte[]{});
    private static final String keyD = StringDecoder.decode(new byte[]{});
    private static final String keyE = StringDecoder.decode(new byte[]{});
    private static final String keyF = StringDecoder.decode(new byte[]{});
    private static final String keyG = StringDecoder.decode(new byte[]{});

    public static void fromJson(SnapshotRecord snapshot, JSONObject json) throws AlvotiaException2 {
        try {
            // isNull is true both for a missing key and for an explicit JSON null, so in either
            // case the existing field value stays in place.
            if (!json.isNull(keyA)) snapshot.sourceId = json.getString(keyA);
            if (!json.isNull(keyB)) snapshot.score = json.getDouble(keyB);
            if (!json.isNull(keyC)) snapshot.label = json.getString(keyC);
            if (!json.isNull(keyD)) {
                // A new nested object replaces any existing one before it is populated, so earlier
                // nested state is not merged.
                snapshot.screenInfo = new DeviceInfo();
                snapshot.screenInfo.fromJson(json.getJSONObject(keyD));
            }
            if (!json.isNull(keyE)) {
                snapshot.batteryInfo = new MeasurementRecord();
                snapshot.batteryInfo.fromJson(json.getJSONObject(keyE));
            }
            if (!json.isNull(keyF)) {
                snapshot.thermalInfo = new Measurement2();
                snapshot.thermalInfo.fromJson(json.getJSONObject(keyF));
            }
            if (!json.isNull(keyG)) {
                snapshot.sensorBundle = new MetricRecord();
                snapshot.sensorBundle.fromJson(json.getJSONObject(keyG));
            }
        } catch (JSONException e) {
            throw new AlvotiaException2("Failed to parse json: " + e.getMessage(), e);
        }
    }

    public static JSONObject toJson(SnapshotRecord snapshot) throws AlvotiaException2 {
        try {
            JSONObject json = new JSONObject();
            // org.json drops a key when put is given null, so a null sourceId or label is simply
            // omitted, and fromJson then reads it as absent.
            json.put(keyA, snapshot.sourceId);
            // Putting a NaN or infinite score throws JSONException, which surfaces as
            // AlvotiaException2.
            json.put(keyB, snapshot.score);
            json.put(keyC, snapshot.label);
            if (snapshot.screenInfo != null) json.put(keyD, snapshot.screenInfo.toJson());
            if (snapshot.batteryInfo != null) json.put(keyE, snapshot.batteryInfo.toJson());
            if (snapshot.thermalInfo != null) json.put(keyF, snapshot.thermalInfo.toJson());
            if (snapshot.sensorBundle != null) json.put(keyG, snapshot.sensorBundle.toJson());
            return json;
        } catch (JSONException e) {
            throw new AlvotiaException2("Failed to parse json: " + e.getMessage(), e);
        }
    }


    private static final String firstKey = AesUtil.decode(new byte[]{});
    private static final String secondKey = AesUtil.decode(new byte[]{});

    public static JSONObject toJson(JsonModel record) throws AlvotiaException2 {
        try {
            JSONObject json = new JSONObject();
            json.put(firstKey, record.primary);
            json.put(secondKey, record.secondary);
            return json;
        } catch (JSONException e) {
            throw new AlvotiaException2("Failed to parse json: " + e.getMessage(), e);
        }
    }

    public static void fromJson(JsonModel record, JSONObject json) throws AlvotiaException2 {
        try {
            // getInt converts numeric values and numeric strings and throws for anything else,
            // which then becomes AlvotiaException2.
            if (!json.isNull(firstKey))
                record.primary = json.getInt(firstKey);
            if (!json.isNull(secondKey))
                record.secondary = json.getInt(secondKey);
        } catch (JSONException e) {
            throw new AlvotiaException2("Failed to parse json: " + e.getMessage(), e);
        }
    }
}
