package com.alvotia.core;

import org.json.JSONException;
import org.json.JSONObject;

public final class JsonMapper2 {

    private static final String firstKey = AesUtil.decode(new byte[]{});
    private static final String secondKey = AesUtil.decode(new byte[]{});

    public static JSONObject toJson(IntPairRecord record) throws AlvotiaException2 {
        try {
            JSONObject json = new JSONObject();
            json.put(firstKey, record.primaryValue);
            json.put(secondKey, record.secondaryValue);
            return json;
        } catch (JSONException e) {
            throw new AlvotiaException2("Failed to parse json: " + e.getMessage(), e);
        }
    }

    public static void fromJson(IntPairRecord record, JSONObject json) throws AlvotiaException2 {
        try {
            if (!json.isNull(firstKey))
                record.primaryValue = json.getInt(firstKey);
            if (!json.isNull(secondKey))
                record.secondaryValue = json.getInt(secondKey);
        } catch (JSONException e) {
            throw new AlvotiaException2("Failed to parse json: " + e.getMessage(), e);
        }
    }

}
