package com.alvotia.core;

import org.json.JSONException;
import org.json.JSONObject;

public final class ScanRecordJsonMapper {
    private static final String KEY_TYPE;
    private static final String KEY_START;
    private static final String KEY_RSSI;
    private static final String KEY_NAME;
    private static final String KEY_ID;
    private static final String KEY_FREQUENCY;
    private static final String KEY_END;
    private static final String KEY_CONNECTED;
    private static final String KEY_BSSID;
    private static final String KEY_ADDRESS;
    private static final String KEY_AGE;

    static {
        KEY_NAME = AesUtil.decrypt(new byte[]{});
        KEY_ID = AesUtil.decrypt(new byte[]{});
        KEY_TYPE = AesUtil.decrypt(new byte[]{});
        KEY_START = AesUtil.decrypt(new byte[]{});
        KEY_END = AesUtil.decrypt(new byte[]{});
        KEY_ADDRESS = AesUtil.decrypt(new byte[]{});
        KEY_BSSID = AesUtil.decrypt(new byte[]{});
        KEY_RSSI = AesUtil.decrypt(new byte[]{});
        KEY_FREQUENCY = AesUtil.decrypt(new byte[]{});
        KEY_AGE = AesUtil.decrypt(new byte[]{});
        KEY_CONNECTED = AesUtil.decrypt(new byte[]{});
    }

    public static JSONObject toJson(ScanRecord record) throws AlvotiaException2 {
        try {
            JSONObject jSONObject = new JSONObject();
            jSONObject.put(KEY_NAME, record.name);
            jSONObject.put(KEY_ID, record.id);
            jSONObject.put(KEY_TYPE, record.type);
            jSONObject.put(KEY_START, record.start);
            jSONObject.put(KEY_END, record.end);
            jSONObject.put(KEY_ADDRESS, record.address);
            jSONObject.put(KEY_BSSID, record.bssid);
            jSONObject.put(KEY_RSSI, record.rssi);
            jSONObject.put(KEY_FREQUENCY, record.frequency);
            jSONObject.put(KEY_AGE, record.age);
            jSONObject.put(KEY_CONNECTED, record.connected);
            return jSONObject;
        } catch (JSONException e) {
            throw new AlvotiaException2("Failed to parse json: " + e.getMessage(), e);
        }
    }

    public static void fromJson(ScanRecord record, JSONObject jSONObject) throws AlvotiaException2 {
        try {
            String str = KEY_NAME;
            if (!jSONObject.isNull(str)) {
                record.name = jSONObject.getString(str);
            }
            String str2 = KEY_ID;
            if (!jSONObject.isNull(str2)) {
                record.id = jSONObject.getString(str2);
            }
            String str3 = KEY_TYPE;
            if (!jSONObject.isNull(str3)) {
                record.type = jSONObject.getInt(str3);
            }
            String str4 = KEY_START;
            if (!jSONObject.isNull(str4)) {
                record.start = jSONObject.getLong(str4);
            }
            String str5 = KEY_END;
            if (!jSONObject.isNull(str5)) {
                record.end = jSONObject.getLong(str5);
            }
            String str6 = KEY_ADDRESS;
            if (!jSONObject.isNull(str6)) {
                record.address = jSONObject.getString(str6);
            }
            String str7 = KEY_BSSID;
            if (!jSONObject.isNull(str7)) {
                record.bssid = jSONObject.getString(str7);
            }
            String str8 = KEY_RSSI;
            if (!jSONObject.isNull(str8)) {
                record.rssi = jSONObject.getInt(str8);
            }
            String str9 = KEY_FREQUENCY;
            if (!jSONObject.isNull(str9)) {
                record.frequency = jSONObject.getInt(str9);
            }
            String str10 = KEY_AGE;
            if (!jSONObject.isNull(str10)) {
                record.age = jSONObject.getLong(str10);
            }
            String str11 = KEY_CONNECTED;
            if (!jSONObject.isNull(str11)) {
                record.connected = jSONObject.getBoolean(str11);
            }
        } catch (JSONException e) {
            throw new AlvotiaException2("Failed to parse json: " + e.getMessage(), e);
        }
    }
}
