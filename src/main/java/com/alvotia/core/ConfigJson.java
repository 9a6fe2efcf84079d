package com.alvotia.core;

import org.json.JSONException;
import org.json.JSONObject;

public final class ConfigJson {
    private static final String labelKey  = AesUtil.decode(new byte[] {});
    private static final String countKey  = AesUtil.decode(new byte[] {});
    private static final String codeKey   = AesUtil.decode(new byte[] {});
    private static final String regionKey = AesUtil.decode(new byte[] {});
    private static final String rankKey   = AesUtil.decode(new byte[] {});
    private static final String scoreKey  = AesUtil.decode(new byte[] {});

    public static JSONObject toJson(DeviceRecord record) throws AlvotiaException2 {
        try {
            JSONObject json = new JSONObject();
            json.put(labelKey, record.label);
            json.put(countKey, record.count);
            json.put(codeKey, record.code);
            json.put(regionKey, record.region);
            json.put(rankKey, record.rank);
            json.put(scoreKey, record.score);
            return json;
        } catch (JSONException ex) {
            throw new AlvotiaException2("Failed to parse json: " + ex.getMessage(), ex);
        }
    }

    public static void fromJson(DeviceRecord record, JSONObject json) throws AlvotiaException2 {
        try {
            if (!json.isNull(labelKey)) {
                record.label = json.getString(labelKey);
            }
            if (!json.isNull(countKey)) {
                record.count = json.getInt(countKey);
            }
            if (!json.isNull(codeKey)) {
                record.code = json.getString(codeKey);
            }
            if (!json.isNull(regionKey)) {
                record.region = json.getString(regionKey);
            }
            if (!json.isNull(rankKey)) {
                record.rank = json.getInt(rankKey);
            }
            if (!json.isNull(scoreKey)) {
                record.score = json.getInt(scoreKey);
            }
        } catch (JSONException ex) {
            throw new AlvotiaException2("Failed to parse json: " + ex.getMessage(), ex);
        }
    }
}
