/*
 * Maps the ten string fields of DeviceInfo2 to and from a JSONObject. The JSON key names are
 * produced once, when the class loads, by AesUtil.fromBytes. toJson builds a new object. fromJson
 * writes into an existing DeviceInfo2, but only for keys that are present with a non-null value,
 * so other fields keep their prior values. Both methods wrap a JSONException in AlvotiaException2.
 */
package com.alvotia.core;

import org.json.JSONException;
import org.json.JSONObject;

public final class InfoJsonCodec {

    /**
     * The same constants are used for writing and reading, so a round trip through toJson and
     * fromJson keeps each field under one key.
     */
    private static final String FIELD_1 = AesUtil.fromBytes(
            new byte[]
                    {});

    private static final String FIELD_2 = AesUtil.fromBytes(
            new byte[]
                    {});

    private static final String FIELD_3 = AesUtil.fromBytes(
            new byte[]
                    {});

    private static final String FIELD_4 = AesUtil.fromBytes(
            new byte[]
                    {});

    private static final String FIELD_5 = AesUtil.fromBytes(
            new byte[]
                    {});

    private static final String FIELD_6 = AesUtil.fromBytes(
            new byte[]
                    {});

    private static final String FIELD_7 = AesUtil.fromBytes(
            new byte[]
                    {});

    private static final String FIELD_8 = AesUtil.fromBytes(
            new byte[]
                    {});

    private static final String FIELD_9 = AesUtil.fromBytes(
            new byte[]
                    {});

    private static final String FIELD_10 = AesUtil.fromBytes(
            new byte[]
                    {});

    /**
     * JSONObject.put with a null value removes the mapping, so null fields are left out of the
     * result. fromJson then leaves the matching field of its target unchanged.
     */
    public static JSONObject toJson(final DeviceInfo2 info) throws AlvotiaException2 {
        try {
            JSONObject json = new JSONObject();
            json.put(FIELD_1, info.clientId);
            json.put(FIELD_2, info.installId);
            json.put(FIELD_3, info.platform);
            json.put(FIELD_4, info.osVersion);
            json.put(FIELD_5, info.model);
            json.put(FIELD_6, info.brand);
            json.put(FIELD_7, info.locale);
            json.put(FIELD_8, info.timezone);
            json.put(FIELD_9, info.appVersion);
            json.put(FIELD_10, info.deviceIdHash);
            return json;
        } catch (JSONException exn) {
            throw new AlvotiaException2("Failed to parse json: " + exn.getMessage(), exn);
        }
    }

    /**
     * isNull is true for both a missing key and JSONObject.NULL, so those fields are skipped.
     * getString coerces other types; for example, a number 42 becomes "42". If a JSONException
     * occurs midway, fields assigned before it stay changed.
     */
    public static void fromJson(final DeviceInfo2 info, final JSONObject json) throws AlvotiaException2 {
        try {
            if (!json.isNull(FIELD_1)) {
                info.clientId = json.getString(FIELD_1);
            }
            if (!json.isNull(FIELD_2)) {
                info.installId = json.getString(FIELD_2);
            }
            if (!json.isNull(FIELD_3)) {
                info.platform = json.getString(FIELD_3);
            }
            if (!json.isNull(FIELD_4)) {
                info.osVersion = json.getString(FIELD_4);
            }
            if (!json.isNull(FIELD_5)) {
                info.model = json.getString(FIELD_5);
            }
            if (!json.isNull(FIELD_6)) {
                info.brand = json.getString(FIELD_6);
            }
            if (!json.isNull(FIELD_7)) {
                info.locale = json.getString(FIELD_7);
            }
            if (!json.isNull(FIELD_8)) {
                info.timezone = json.getString(FIELD_8);
            }
            if (!json.isNull(FIELD_9)) {
                info.appVersion = json.getString(FIELD_9);
            }
            if (!json.isNull(FIELD_10)) {
                info.deviceIdHash = json.getString(FIELD_10);
            }
        } catch (JSONException exn) {
            throw new AlvotiaException2("Failed to parse json: " + exn.getMessage(), exn);
        }
    }
}
