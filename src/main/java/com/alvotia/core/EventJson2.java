/*
 * Converts DeviceInfo to and from a JSONObject, using six key names that AesUtil.decrypt produces
 * once when the class loads. Both directions wrap any JSONException in AlvotiaException2 along
 * with the parser's message. The nested network and device objects go through their own toJson and
 * fromJson.
 */
package com.alvotia.core;

import org.json.JSONException;
import org.json.JSONObject;

public final class EventJson2 {
    private static final String sessionIdKey = AesUtil.decrypt(new byte[]{});
    private static final String installIdKey = AesUtil.decrypt(new byte[]{});
    private static final String appVersionKey = AesUtil.decrypt(new byte[]{});
    private static final String platformKey = AesUtil.decrypt(new byte[]{});
    private static final String networkKey = AesUtil.decrypt(new byte[]{});
    private static final String deviceKey = AesUtil.decrypt(new byte[]{});

    /**
     * The four string fields are put unconditionally; with Android's JSONObject, a null value
     * removes the key, so null strings simply do not appear. Network and device appear only when
     * set.
     */
    public static JSONObject toJson(DeviceInfo event) throws AlvotiaException2 {
        try{
            JSONObject jeObj = new JSONObject();

            jeObj.put(sessionIdKey,event.sessionId);
            jeObj.put(installIdKey, event.installId);
            jeObj.put(appVersionKey,event.appVersion);
            jeObj.put(platformKey,event.platform);

            if (event.network != null) jeObj.put(networkKey,event.network.toJson());
            if (event.device != null) jeObj.put(deviceKey,event.device.toJson());

            return jeObj;
        } catch (JSONException e){
            throw new AlvotiaException2("Failed to parse json: " + e.getMessage(),e);
        }
    }

    /**
     * Updates event in place: isNull is true for both absent keys and JSON null, so only present
     * fields overwrite, and the others keep their earlier values.
     */
    public static void fromJson(DeviceInfo event, JSONObject jeObj) throws AlvotiaException2{
        try {
            if (!jeObj.isNull(sessionIdKey)){
                event.sessionId = jeObj.getString(sessionIdKey);
            }

            if(!jeObj.isNull(installIdKey)){
                event.installId = jeObj.getString(installIdKey);
            }

            if(!jeObj.isNull(appVersionKey)){
                event.appVersion = jeObj.getString(appVersionKey);
            }

            if(!jeObj.isNull(platformKey)){
                event.platform = jeObj.getString(platformKey);
            }

            if(!jeObj.isNull(networkKey)){
                // A new GeofenceEvent replaces any existing network object before it is filled.
                event.network = new GeofenceEvent();
                event.network.fromJson(jeObj.getJSONObject(networkKey));
            }

            if(!jeObj.isNull(deviceKey)){
                // Likewise, a new SnapshotRecord replaces any existing device object.
                event.device = new SnapshotRecord();
                event.device.fromJson(jeObj.getJSONObject(deviceKey));
            }


        }catch (JSONException e){
            throw new AlvotiaException2("Failed to parse json: " + e.getMessage(),e);
        }
    }
}
