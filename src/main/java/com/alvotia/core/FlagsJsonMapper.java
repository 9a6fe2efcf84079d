package com.alvotia.core;

import org.json.JSONException;
import org.json.JSONObject;

public final class FlagsJsonMapper {

    private static final String keyOne = AesUtil.decode(new byte[]{});
    private static final String keyTwo = AesUtil.decode(new byte[]{});
    private static final String keyThree = AesUtil.decode(new byte[]{});

    public static JSONObject toJson(ConsentFlags data) throws AlvotiaException2 {
        try {
            JSONObject json = new JSONObject();
            json.put(keyOne, data.enabled);
            json.put(keyTwo, data.notified);
            json.put(keyThree, data.visible);
            return json;
        } catch (JSONException ex) {
            throw new AlvotiaException2("Failed to parse json: " + ex.getMessage(), ex);
        }
    }

    public static void fromJson(ConsentFlags data, JSONObject json) throws AlvotiaException2 {
        try {
            if (!json.isNull(keyOne)) data.enabled = json.getBoolean(keyOne);

            if (!json.isNull(keyTwo)) data.notified = json.getBoolean(keyTwo);

            if (!json.isNull(keyThree)) data.visible = json.getBoolean(keyThree);
        } catch (JSONException ex) {
            throw new AlvotiaException2("Failed to parse json: " + ex.getMessage(), ex);
        }

    }

}
