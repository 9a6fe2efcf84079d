package com.alvotia.core;

import org.json.JSONException;
import org.json.JSONObject;

public final class MetricRecordJsonMapper {

    private static final String keyOne = AesUtil.decode(new byte[]{});
    private static final String keyTwo = AesUtil.decode(new byte[]{});
    private static final String keyThree = AesUtil.decode(new byte[]{});

    public static JSONObject toJson(MetricRecord data) throws AlvotiaException2 {
        try {
            JSONObject json = new JSONObject();
            json.put(keyOne, data.label);
            json.put(keyTwo, data.count);
            json.put(keyThree, data.weight);
            return json;
        } catch (JSONException ex) {
            throw new AlvotiaException2("Failed to parse json: " + ex.getMessage(), ex);
        }
    }

    public static void fromJson(MetricRecord data, JSONObject json) throws AlvotiaException2 {
        try {
            if (!json.isNull(keyOne)) data.label = json.getString(keyOne);
            if (!json.isNull(keyTwo)) data.count = json.getInt(keyTwo);
            if (!json.isNull(keyThree)) data.weight = json.getDouble(keyThree);

        } catch (JSONException ex) {
            throw new AlvotiaException2("Failed to parse json: " + ex.getMessage(), ex);
        }

    }
}
