/*
 * Copies a RequestData's public fields to and from a flat JSONObject. toJson and fromJson use the
 * same 29 key strings, each produced once by StringDecoder when the class loads. Scalar fields are
 * copied directly. Collection fields are written as JSONArrays and rebuilt as ArrayList or HashSet
 * when read. Both directions wrap any JSONException in AlvotiaException2, so callers handle one
 * checked exception type.
 */
package com.alvotia.core;

import java.util.ArrayList;
import java.util.HashSet;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class PayloadJsonCodec {

    /**
     * Each key serves one field in both directions, so changing a constant changes the name that
     * toJson writes and the name that fromJson expects.
     */
    private static final String keyField01 = StringDecoder.decode(new byte[]{});
    private static final String keyField02 = StringDecoder.decode(new byte[]{});
    private static final String keyField03 = StringDecoder.decode(new byte[]{});
    private static final String keyField04 = StringDecoder.decode(new byte[]{});
    private static final String keyField05 = StringDecoder.decode(new byte[]{});
    private static final String keyField06 = StringDecoder.decode(new byte[]{});
    private static final String keyField07 = StringDecoder.decode(new byte[]{});
    private static final String keyField08 = StringDecoder.decode(new byte[]{});
    private static final String keyField09 = StringDecoder.decode(new byte[]{});
    private static final String keyField10 = StringDecoder.decode(new byte[]{});
    private static final String keyField11 = StringDecoder.decode(new byte[]{});
    private static final String keyField12 = StringDecoder.decode(new byte[]{});
    private static final String keyField13 = StringDecoder.decode(new byte[]{});
    private static final String keyField14 = StringDecoder.decode(new byte[]{});
    private static final String keyField15 = StringDecoder.decode(new byte[]{});
    private static final String keyField16 = StringDecoder.decode(new byte[]{});
    private static final String keyField17 = StringDecoder.decode(new byte[]{});
    private static final String keyField18 = StringDecoder.decode(new byte[]{});
    private static final String keyField19 = StringDecoder.decode(new byte[]{});
    private static final String keyField20 = StringDecoder.decode(new byte[]{});
    private static final String keyField21 = StringDecoder.decode(new byte[]{});
    private static final String keyField22 = StringDecoder.decode(new byte[]{});
    private static final String keyField23 = StringDecoder.decode(new byte[]{});
    private static final String keyField24 = StringDecoder.decode(new byte[]{});
    private static final String keyField25 = StringDecoder.decode(new byte[]{});
    private static final String keyField26 = StringDecoder.decode(new byte[]{});
    private static final String keyField27 = StringDecoder.decode(new byte[]{});
    private static final String keyField28 = StringDecoder.decode(new byte[]{});
    private static final String keyField29 = StringDecoder.decode(new byte[]{});


    /**
     * Creates a new JSONObject from every field of object. The fields are read directly, so object
     * must not be null.
     */
    public static JSONObject toJson(RequestData object) throws AlvotiaException2 {
        try {
            JSONObject json = new JSONObject();

            // JSONObject.put with a null value removes the key instead of storing JSON null. A
            // reference-typed field that is null is therefore just absent from the output, and
            // fromJson later treats it as not present.
            json.put(keyField01, object.uniqueId);
            json.put(keyField02, object.createdAt);
            json.put(keyField03, object.sessionId);
            json.put(keyField04, object.statusCode);
            json.put(keyField05, object.retryCount);
            json.put(keyField06, object.deviceModel);
            json.put(keyField07, object.osVersion);
            json.put(keyField08, object.appVersion);
            json.put(keyField09, object.userAgent);
            json.put(keyField10, object.locale);
            // JSONObject rejects a NaN or infinite number with a JSONException, so such a battery
            // level makes the whole call fail with AlvotiaException2.
            json.put(keyField11, object.batteryLevel);
            json.put(keyField12, object.networkType);
            json.put(keyField13, object.carrierName);
            json.put(keyField14, object.timeZone);
            json.put(keyField15, object.manufacturer);
            json.put(keyField16, object.isRooted);

            // A collection is written only when it is non-null, and its null elements are skipped.
            // For example [null, "a"] becomes ["a"], and a collection holding only nulls becomes
            // an empty array, not a missing key.
            if (object.sensorNames != null) {
                JSONArray array = new JSONArray();

                for (String s : object.sensorNames) {
                    if (s != null) {
                        array.put(s);
                    }
                }
                json.put(keyField17, array);
            }

            if (object.permissions != null) {
                JSONArray array = new JSONArray();

                for (String s : object.permissions) {
                    if (s != null) {
                        array.put(s);
                    }
                }
                json.put(keyField18, array);
            }

            if (object.installedApps != null) {
                JSONArray array = new JSONArray();

                for (String s : object.installedApps) {
                    if (s != null) {
                        array.put(s);
                    }
                }
                json.put(keyField19, array);
            }

            if (object.accountTypes != null) {
                JSONArray array = new JSONArray();

                for (String s : object.accountTypes) {
                    if (s != null) {
                        array.put(s);
                    }
                }
                json.put(keyField20, array);
            }

            json.put(keyField21, object.countryCode);
            json.put(keyField22, object.referrer);
            json.put(keyField23, object.buildTag);

            // wifiNetworks, tags and flags are read back into HashSets. The element order written
            // here is not kept through a round trip, and duplicate strings collapse to one.
            if (object.wifiNetworks != null) {
                JSONArray array = new JSONArray();
                for (String s : object.wifiNetworks) {
                    if (s != null) {
                        array.put(s);
                    }
                }
                json.put(keyField24, array);
            }
            json.put(keyField25, object.lastSeenAt);
            json.put(keyField26, object.ipAddress);

            if (object.events != null) {
                JSONArray array = new JSONArray();

                for (String s: object.events) {
                    if (s != null) {
                        array.put(s);
                    }
                }
                json.put(keyField27, array);
            }

            if (object.tags != null) {
                JSONArray array = new JSONArray();

                for (String s: object.tags) {
                    if (s != null) {
                        array.put(s);
                    }
                }
                json.put(keyField28, array);
            }

            if (object.flags != null) {
                JSONArray array = new JSONArray();

                for (String s: object.flags) {
                    if (s != null) {
                        array.put(s);
                    }
                }
                json.put(keyField29, array);
            }

            return json;
        } catch (JSONException e) {
            // Errors from building the object, such as a rejected number, are reported with the
            // same message text as read errors, and the cause is kept.
            throw new AlvotiaException2("Failed to parse json: "
                    + e.getMessage(), e);
        }
    }

    /**
     * Fills the given data in place instead of creating a new object. isNull is true both for a
     * missing key and for JSON null, so in either case the matching field keeps its earlier value,
     * and data can arrive with defaults already set.
     */
    public static void fromJson(RequestData data, JSONObject object)
            throws AlvotiaException2
    {
        try {
            // The typed getters throw JSONException when a value can't be read as the requested
            // type. The call then stops midway, and fields assigned before the failing key keep
            // their new values.
            if (!object.isNull(keyField01))
                data.uniqueId = object.getString(keyField01);

            if (!object.isNull(keyField02))
                data.createdAt = object.getLong(keyField02);

            if (!object.isNull(keyField03))
                data.sessionId = object.getString(keyField03);

            if (!object.isNull(keyField04))
                data.statusCode = object.getInt(keyField04);

            if (!object.isNull(keyField05))
                data.retryCount = object.getInt(keyField05);

            if (!object.isNull(keyField06))
                data.deviceModel = object.getString(keyField06);

            if (!object.isNull(keyField07))
                data.osVersion = object.getString(keyField07);

            if (!object.isNull(keyField08))
                data.appVersion = object.getString(keyField08);

            if (!object.isNull(keyField09))
                data.userAgent = object.getString(keyField09);

            if (!object.isNull(keyField10))
                data.locale = object.getString(keyField10);

            if (!object.isNull(keyField11)) {
                // The value is read as a double and narrowed to float, so precision beyond about
                // seven significant digits is lost. For example, 0.1 comes back as 0.1f.
                data.batteryLevel = (float) object.getDouble(keyField11);
            }

            if (!object.isNull(keyField12))
                data.networkType = object.getString(keyField12);

            if (!object.isNull(keyField13))
                data.carrierName = object.getString(keyField13);

            if (!object.isNull(keyField14))
                data.timeZone = object.getString(keyField14);

            if (!object.isNull(keyField15))
                data.manufacturer = object.getString(keyField15);

            if (!object.isNull(keyField16))
                data.isRooted = object.getBoolean(keyField16);

            // A present, non-null key always replaces the list with a new empty one first. If the
            // value is not an array, optJSONArray returns null, and the field ends up as an empty
            // list instead of keeping its old contents.
            if (!object.isNull(keyField17)) {
                data.sensorNames = new ArrayList<String>();
                JSONArray array = object.optJSONArray(keyField17);

                if (array != null) {
                    for (int idx = 0; idx < array.length(); idx++) {
                        // Elements are added in array index order, so list-backed fields keep the
                        // order that toJson wrote.
                        data.sensorNames.add(array.getString(idx));
                    }
                }
            }

            if (!object.isNull(keyField18)) {
                data.permissions = new ArrayList<String>();

                JSONArray array = object.optJSONArray(keyField18);
                if (array != null) {
                    for (int idx = 0; idx < array.length(); idx++) {
                        data.permissions.add(array.getString(idx));
                    }
                }
            }

            if (!object.isNull(keyField19)) {
                data.installedApps = new ArrayList<String>();

                JSONArray array = object.optJSONArray(keyField19);

                if (array != null) {
                    for (int idx = 0; idx < array.length(); idx++) {
                        data.installedApps.add(array.getString(idx));
                    }
                }
            }

            if (!object.isNull(keyField20)) {
                data.accountTypes = new ArrayList<String>();

                JSONArray array = object.optJSONArray(keyField20);

                if (array != null) {
                    for (int idx = 0; idx < array.length(); idx++) {
                        data.accountTypes.add(array.getString(idx));
                    }
                }
            }

            if (!object.isNull(keyField21))
                data.countryCode = object.getString(keyField21);

            if (!object.isNull(keyField22))
                data.referrer = object.getString(keyField22);

            if (!object.isNull(keyField23))
                data.buildTag = object.getString(keyField23);

            if (!object.isNull(keyField24)) {
                // The same replace-then-fill pattern builds a HashSet here, so duplicate entries
                // in the array leave one element each.
                data.wifiNetworks = new HashSet<String>();

                JSONArray array = object.optJSONArray(keyField24);

                if (array != null) {
                    for (int idx = 0; idx < array.length(); idx++) {
                        data.wifiNetworks.add(array.getString(idx));
                    }
                }
            }

            if (!object.isNull(keyField25))
                data.lastSeenAt = object.getLong(keyField25);

            if (!object.isNull(keyField26))
                data.ipAddress = object.getString(keyField26);

            if (!object.isNull(keyField27)) {
                data.events = new ArrayList<String>();

                JSONArray array = object.optJSONArray(keyField27);

                if (array != null) {
                    for (int idx = 0; idx < array.length(); idx++) {
                        data.events.add(array.getString(idx));
                    }
                }
            }

            if (!object.isNull(keyField28)) {
                // tags and flags are rebuilt the same way as wifiNetworks, including the empty-set
                // result when the value is not an array.
                data.tags = new HashSet<String>();

                JSONArray array = object.optJSONArray(keyField28);

                if (array != null) {
                    for (int idx = 0; idx < array.length(); idx++) {
                        data.tags.add(array.getString(idx));
                    }
                }
            }

            if (!object.isNull(keyField29)) {
                data.flags = new HashSet<String>();

                JSONArray array = object.optJSONArray(keyField29);

                if (array != null) {
                    for (int idx = 0; idx < array.length(); idx++) {
                        data.flags.add(array.getString(idx));
                    }
                }
            }

        } catch (JSONException e) {
            throw new AlvotiaException2("Failed to parse json: "
                    + e.getMessage(), e);
        }
    }
}
