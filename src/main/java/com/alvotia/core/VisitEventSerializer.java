/*
 * Turns measurements into JSON for the server. Each measurement starts from EventData2's JSON and
 * gains an event-info object, a device-info object and an elapsed value. Device data comes from
 * the ValueProvider and elapsed time from Clock2. batchToJson serializes a base set and an
 * optional added set under two keys, and any JSONException becomes an AlvotiaException2.
 */
package com.alvotia.core;

import java.util.Set;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class VisitEventSerializer {
    private static void putDeviceInfo(DeviceInfo2 deviceInfo, JSONObject target) throws JSONException {
        JSONObject deviceJson = new JSONObject();
        deviceJson.put(KeyConstants6.DEVICE_ID, deviceInfo.getDeviceId());
        deviceJson.put(KeyConstants6.TOKEN, deviceInfo.getToken());
        target.put(KeyConstants6.DEVICE_INFO, deviceJson);
    }

    private static void putEventFields(DeviceInfo2 deviceInfo, Measurement measurement, JSONObject target) throws JSONException {
        JSONObject fieldsJson = new JSONObject();
        fieldsJson.put(WireFieldNames.PACKAGE_NAME, deviceInfo.getPackageName());
        fieldsJson.put(WireFieldNames.COUNT, deviceInfo.getCount());
        fieldsJson.put(WireFieldNames.SESSION_ID, deviceInfo.getSessionId());
        fieldsJson.put(WireFieldNames.ENABLED, deviceInfo.getEnabled());
        fieldsJson.put(WireFieldNames.INSTALL_ID, deviceInfo.getInstallId());
        fieldsJson.put(WireFieldNames.LEVEL, deviceInfo.getLevel());
        fieldsJson.put(WireFieldNames.USER_ID, deviceInfo.getUserId());
        fieldsJson.put(WireFieldNames.OS_VERSION, deviceInfo.getOsVersion());
        // putOpt leaves the key out when the timeout is null, while the fields above use put.
        fieldsJson.putOpt(KeyConstants6.TIMEOUT, measurement.getTimeout());
        target.put(KeyConstants6.EVENT_INFO, fieldsJson);
    }

    private static void putEvents(String key, JSONObject target, ValueProvider provider, Set<Measurement> events) throws JSONException, AlvotiaException2 {
        JSONArray eventsJson = new JSONArray();
        for (Measurement measurement : events) {
            eventsJson.put(VisitEventSerializer.visitToJson(provider, measurement));
        }
        target.put(key, eventsJson);
    }

    /**
     * The base set is always written, even when empty, so it must not be null. The added set is
     * written only when non-null and non-empty, so keyTwo is absent otherwise. Example: base {m1}
     * with an empty added set gives an object holding one array of one element.
     */
    public static JSONObject batchToJson(ValueProvider provider, KeySetPair keySetPair) throws AlvotiaException2 {
        try {
            JSONObject result = new JSONObject();
            VisitEventSerializer.putEvents(KeyConstants4.keyOne, result, provider, keySetPair.getBase());
            Set<Measurement> added = keySetPair.getAdded();
            if ((added != null) && (!added.isEmpty())) {
                VisitEventSerializer.putEvents(KeyConstants4.keyTwo, result, provider, added);
            }
            return result;
        } catch (JSONException e) {
            throw new AlvotiaException2("VisitEvent Collection server serialization has failed", e);
        }
    }

    /**
     * Device info and the elapsed time are fetched again for every measurement, so each event
     * carries whatever values are current when it is serialized.
     */
    public static JSONObject visitToJson(ValueProvider provider, Measurement measurement) throws AlvotiaException2 {
        try {
            JSONObject result = new EventData2(measurement).toJson();
            DeviceInfo2 deviceInfo = provider.getSecondary();
            TimestampTracker tracker = Clock2.getDeviceState();
            VisitEventSerializer.putEventFields(deviceInfo, measurement, result);
            VisitEventSerializer.putDeviceInfo(deviceInfo, result);
            // Added after the two nested objects, so any key in EventData2's JSON with the same
            // name as one written here is replaced.
            result.put(KeyConstants6.ELAPSED, tracker.getElapsed());
            return result;
        } catch (JSONException e) {
            throw new AlvotiaException2("VisitEvent server serialization has failed", e);
        }
    }
}
