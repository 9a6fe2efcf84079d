package com.alvotia.core;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Utility class for converting {@link SensorSample} objects to and from JSONObject.
 */
public final class JsonMapper3 {

    private static final String KEY_A = AesUtil.decrypt(new byte[]{});
    private static final String KEY_B = AesUtil.decrypt(new byte[]{});
    private static final String KEY_C = AesUtil.decrypt(new byte[]{});
    private static final String KEY_D = AesUtil.decrypt(new byte[]{});
    private static final String KEY_E = AesUtil.decrypt(new byte[]{});
    private static final String KEY_F = AesUtil.decrypt(new byte[]{});
    private static final String KEY_G = AesUtil.decrypt(new byte[]{});
    private static final String KEY_H = AesUtil.decrypt(new byte[]{});
    private static final String KEY_I = AesUtil.decrypt(new byte[]{});
    private static final String KEY_J = AesUtil.decrypt(new byte[]{});

    /**
     * Convert a {@link SensorSample} to {@link JSONObject}.
     *
     * @param object the object to be converted
     * @return the converted object
     * @throws AlvotiaException2 the exception
     */
    public static JSONObject toJson(SensorSample object) throws AlvotiaException2 {
        try {
            JSONObject json = new JSONObject();
            json.put(KEY_A, object.meanX);
            json.put(KEY_B, object.meanY);
            json.put(KEY_C, object.meanZ);
            json.put(KEY_D, object.stdX);
            json.put(KEY_E, object.stdY);
            json.put(KEY_F, object.label);
            json.put(KEY_G, object.stdZ);
            json.put(KEY_H, object.rangeX);
            json.put(KEY_I, object.rangeY);
            json.put(KEY_J, object.rangeZ);
            return json;
        } catch (JSONException e) {
            throw new AlvotiaException2("Failed to parse json: " + e.getMessage(), e);
        }
    }

    /**
     * Recreate a {@link SensorSample} from a {@link JSONObject}.
     *
     * @param object the object to be updated
     * @param json   the JSON object to be read
     * @throws AlvotiaException2 the exception
     */
    public static void fromJson(SensorSample object, JSONObject json) throws AlvotiaException2 {
        try {
            if (!json.isNull(KEY_A)) {
                object.meanX = json.getDouble(KEY_A);
            }
            if (!json.isNull(KEY_B)) {
                object.meanY = json.getDouble(KEY_B);
            }
            if (!json.isNull(KEY_C)) {
                object.meanZ = json.getDouble(KEY_C);
            }
            if (!json.isNull(KEY_D)) {
                object.stdX = (float) json.getDouble(KEY_D);
            }
            if (!json.isNull(KEY_E)) {
                object.stdY = (float) json.getDouble(KEY_E);
            }
            if (!json.isNull(KEY_F)) {
                object.label = json.getString(KEY_F);
            }
            if (!json.isNull(KEY_G)) {
                object.stdZ = (float) json.getDouble(KEY_G);
            }
            if (!json.isNull(KEY_H)) {
                object.rangeX = (float) json.getDouble(KEY_H);
            }
            if (!json.isNull(KEY_I)) {
                object.rangeY = (float) json.getDouble(KEY_I);
            }
            if (!json.isNull(KEY_J)) {
                object.rangeZ = (float) json.getDouble(KEY_J);
            }
        } catch (JSONException e) {
            throw new AlvotiaException2("Failed to parse json: " + e.getMessage(), e);
        }
    }
}
