/*
 * Maps an ItemRecord's six fields to and from a flat JSON object, with one fixed key per field.
 * networkType is a string, and mcc, mnc, lac, cid and signalStrength are ints.
 */
package com.alvotia.core;

import org.json.JSONException;
import org.json.JSONObject;

public final class DeviceInfoJson
{
    private static final String keyLabel = AesUtil.decode(new byte[]{});
    private static final String keyCount = AesUtil.decode(new byte[]{});
    private static final String keyIndex = AesUtil.decode(new byte[]{});
    private static final String keyOffset = AesUtil.decode(new byte[]{});
    private static final String keyLimit = AesUtil.decode(new byte[]{});
    private static final String keyFlags = AesUtil.decode(new byte[]{});

    public static JSONObject toJson(ItemRecord cellInfo) throws AlvotiaException2 {
        try {
            JSONObject json = new JSONObject();
            // Writes one key per field. With a null networkType, org.json's put leaves that key
            // out instead of writing null.
            json.put(keyLabel, cellInfo.networkType);
            json.put(keyCount, cellInfo.mcc);
            json.put(keyIndex, cellInfo.mnc);
            json.put(keyOffset, cellInfo.lac);
            json.put(keyLimit, cellInfo.cid);
            json.put(keyFlags, cellInfo.signalStrength);
            return json;
        }
        catch (JSONException e) {
            throw new AlvotiaException2("Failed to parse json: " + e.getMessage(), e);
        }
    }

    /**
     * Each key is read on its own, and a missing or null key keeps the record's current value.
     * Reading stops at the first value of the wrong type, leaving earlier fields already updated.
     */
    public static void fromJson(ItemRecord cellInfo, JSONObject json) throws AlvotiaException2 {
        try {
            if(!json.isNull(keyLabel)){
                cellInfo.networkType = json.getString(keyLabel);
            }
            if(!json.isNull(keyCount)){
                cellInfo.mcc = json.getInt(keyCount);
            }
            if(!json.isNull(keyIndex)){
                cellInfo.mnc = json.getInt(keyIndex);
            }
            if(!json.isNull(keyOffset)){
                cellInfo.lac = json.getInt(keyOffset);
            }
            if(!json.isNull(keyLimit)){
                cellInfo.cid = json.getInt(keyLimit);
            }
            if(!json.isNull(keyFlags)){
                cellInfo.signalStrength = json.getInt(keyFlags);
            }
        }
        catch (JSONException e) {
            // Type errors surface as AlvotiaException2, carrying the JSONException as the cause.
            throw new AlvotiaException2("Failed to parse json: " + e.getMessage(), e);
        }
    }
}
