package com.alvotia.core;

import org.json.JSONException;
import org.json.JSONObject;

public final class FlagJsonCodec {

    private static final String FLAG_KEY_1 = AesUtil.decode(new byte[]{});
    private static final String FLAG_KEY_2 = AesUtil.decode(new byte[]{});

    public static JSONObject toJson(ConsentFlags2 flags) throws AlvotiaException2 {
        try {
            JSONObject json = new JSONObject();
            json.put(FLAG_KEY_1, flags.flagOne);
            json.put(FLAG_KEY_2, flags.flagTwo);
            return json;
        } catch (JSONException e) {
            throw new AlvotiaException2("Failed to parse json: " + e.getMessage(), e);
        }
    }

    public static void fromJson(ConsentFlags2 on, JSONObject json) throws AlvotiaException2 {
        try {
            if (!json.isNull(FLAG_KEY_1)) {
                on.flagOne = json.getBoolean(FLAG_KEY_1);
            }
            if (!json.isNull(FLAG_KEY_2)) {
                on.flagTwo = json.getBoolean(FLAG_KEY_2);
            }
        } catch (JSONException e) {
            throw new AlvotiaException2("Failed to parse json: " + e.getMessage(), e);
        }
    }
}
