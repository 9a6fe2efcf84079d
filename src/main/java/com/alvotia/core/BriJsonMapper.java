/*
 * Converts a MeasurementRecord's minimum, maximum and mean values to and from a JSONObject under
 * three keys produced by AesUtil.decode, and wraps any JSONException in AlvotiaException2.
 */
package com.alvotia.core;

import org.json.JSONException;
import org.json.JSONObject;

public final class BriJsonMapper {
    private static final String MIN_VALUE_KEY = AesUtil.decode(new byte[] {});
    private static final String MAX_VALUE_KEY = AesUtil.decode(new byte[] {});
    private static final String MEAN_VALUE_KEY = AesUtil.decode(new byte[] {});

    /**
     * Builds a new JSONObject on each call. JSONObject.put rejects a NaN or infinite number with
     * JSONException, which surfaces here as AlvotiaException2.
     */
    public static JSONObject toJson(MeasurementRecord measurement) throws AlvotiaException2 {
        try {
            JSONObject json = new JSONObject();
            json.put(MIN_VALUE_KEY, measurement.minValue);
            json.put(MAX_VALUE_KEY, measurement.maxValue);
            json.put(MEAN_VALUE_KEY, measurement.meanValue);

            return json;
        } catch (JSONException e) {
            throw new AlvotiaException2("Failed to parse json: " + e.getMessage(), e);
        }
    }

    /**
     * Updates the given record in place. isNull is true for an absent key as well as an explicit
     * null, so a missing value leaves that field as it was. A non-numeric value makes getDouble
     * throw.
     */
    public static void fromJson(MeasurementRecord measurement, JSONObject json) throws AlvotiaException2 {
        try {
            if (!json.isNull(MIN_VALUE_KEY)) {
                // Minimum and maximum are narrowed to float, while mean keeps double precision.
                measurement.minValue = (float) json.getDouble(MIN_VALUE_KEY);
            }
            if (!json.isNull(MAX_VALUE_KEY)) {
                measurement.maxValue = (float) json.getDouble(MAX_VALUE_KEY);
            }
            if (!json.isNull(MEAN_VALUE_KEY)) {
                measurement.meanValue = json.getDouble(MEAN_VALUE_KEY);
            }
        } catch (JSONException e) {
            throw new AlvotiaException2("Failed to parse json: " + e.getMessage(), e);
        }
    }
}
