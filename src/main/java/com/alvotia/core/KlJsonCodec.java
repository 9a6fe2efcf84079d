package com.alvotia.core;

import org.json.JSONException;
import org.json.JSONObject;

public final class KlJsonCodec {
    private static final String FIRST_FIELD_KEY = AesUtil.decode(new byte[]{});
    private static final String SECOND_FIELD_KEY = AesUtil.decode(new byte[]{});

    public static JSONObject toJson(Dimensions wrapper) throws AlvotiaException2 {
        try {
            JSONObject object = new JSONObject();
            object.put(FIRST_FIELD_KEY, wrapper.width);
            object.put(SECOND_FIELD_KEY, wrapper.height);
            return object;
        } catch (JSONException e) {
            throw new AlvotiaException2("Failed to parse json: " + e.getMessage(), e);
        }
    }

    public static void fromJson(Dimensions wrapper, JSONObject json) throws AlvotiaException2 {
        try {
            if (!json.isNull(FIRST_FIELD_KEY)) {
                wrapper.width = (float) json.getDouble(FIRST_FIELD_KEY);
            }
            if (!json.isNull(SECOND_FIELD_KEY)) {
                wrapper.height = (float) json.getDouble(SECOND_FIELD_KEY);
            }
        } catch (JSONException e) {
            throw new AlvotiaException2("Failed to parse json: " + e.getMessage(), e);
        }
    }
}
