/*
 * Copies the fields of an AddressData to and from a JSONObject, using fourteen keys that
 * StringDecoder decodes once when the class loads. toJson builds a new object from every field.
 * fromJson writes into an existing AddressData only the keys that are present and non-null in the
 * JSON, and leaves the other fields untouched. Both methods wrap any JSONException from org.json
 * in AlvotiaException2, so callers handle a single checked exception type.
 */
package com.alvotia.core;

import org.json.JSONException;
import org.json.JSONObject;

public final class JsonSerializer {

    /**
     * Each key is used by both toJson and fromJson, so changing one key changes the format that is
     * written and read alike.
     */
    private static final String localeKey = StringDecoder.decode(new byte[]{});
    private static final String countryNameKey = StringDecoder.decode(new byte[]{});
    private static final String countryCodeKey = StringDecoder.decode(new byte[]{});
    private static final String adminAreaKey = StringDecoder.decode(new byte[]{});
    private static final String subAdminAreaKey = StringDecoder.decode(new byte[]{});
    private static final String localityKey = StringDecoder.decode(new byte[]{});
    private static final String subLocalityKey = StringDecoder.decode(new byte[]{});
    private static final String thoroughfareKey = StringDecoder.decode(new byte[]{});
    private static final String subThoroughfareKey = StringDecoder.decode(new byte[]{});
    private static final String postalCodeKey = StringDecoder.decode(new byte[]{});
    private static final String latitudeKey = StringDecoder.decode(new byte[]{});
    private static final String longitudeKey = StringDecoder.decode(new byte[]{});
    private static final String addressLineKey = StringDecoder.decode(new byte[]{});
    private static final String coordinatesHiddenKey = StringDecoder.decode(new byte[]{});

    /**
     * Puts all fourteen fields under their keys. In org.json, putting a null value removes the key
     * instead of storing JSON null, so null fields are absent from the result. A non-finite
     * latitude or longitude makes org.json throw, and that surfaces as AlvotiaException2.
     */
    public static JSONObject toJson(AddressData data) throws AlvotiaException2 {
        try {
            JSONObject root = new JSONObject();
            root.put(localeKey, data.locale);
            root.put(countryNameKey, data.countryName);
            root.put(countryCodeKey, data.countryCode);
            root.put(adminAreaKey, data.adminArea);
            root.put(subAdminAreaKey, data.subAdminArea);
            root.put(localityKey, data.locality);
            root.put(subLocalityKey, data.subLocality);
            root.put(thoroughfareKey, data.thoroughfare);
            root.put(subThoroughfareKey, data.subThoroughfare);
            root.put(postalCodeKey, data.postalCode);
            root.put(latitudeKey, data.latitude);
            root.put(longitudeKey, data.longitude);
            root.put(addressLineKey, data.addressLine);
            root.put(coordinatesHiddenKey, data.coordinatesHidden);
            return root;
        } catch (JSONException e) {
            throw new AlvotiaException2("Failed to parse json: " + e.getMessage(), e);
        }
    }

    /**
     * isNull is true both for a missing key and for a key holding JSON null, so such keys keep the
     * target's current value instead of clearing it. A value that getString, getDouble or
     * getBoolean cannot convert throws and stops the copy part way through, so fields read before
     * the failure stay updated.
     */
    public static void fromJson(AddressData data, JSONObject root) throws AlvotiaException2 {
        try {
            if (!root.isNull(localeKey)) {
                data.locale = root.getString(localeKey);
            }
            if (!root.isNull(countryNameKey)) {
                data.countryName = root.getString(countryNameKey);
            }
            if (!root.isNull(countryCodeKey)) {
                data.countryCode = root.getString(countryCodeKey);
            }
            if (!root.isNull(adminAreaKey)) {
                data.adminArea = root.getString(adminAreaKey);
            }
            if (!root.isNull(subAdminAreaKey)) {
                data.subAdminArea = root.getString(subAdminAreaKey);
            }
            if (!root.isNull(localityKey)) {
                data.locality = root.getString(localityKey);
            }
            if (!root.isNull(subLocalityKey)) {
                data.subLocality = root.getString(subLocalityKey);
            }
            if (!root.isNull(thoroughfareKey)) {
                data.thoroughfare = root.getString(thoroughfareKey);
            }
            if (!root.isNull(subThoroughfareKey)) {
                data.subThoroughfare = root.getString(subThoroughfareKey);
            }
            if (!root.isNull(postalCodeKey)) {
                data.postalCode = root.getString(postalCodeKey);
            }
            if (!root.isNull(latitudeKey)) {
                data.latitude = root.getDouble(latitudeKey);
            }
            if (!root.isNull(longitudeKey)) {
                data.longitude = root.getDouble(longitudeKey);
            }
            if (!root.isNull(addressLineKey)) {
                data.addressLine = root.getString(addressLineKey);
            }
            if (!root.isNull(coordinatesHiddenKey)) {
                data.coordinatesHidden = root.getBoolean(coordinatesHiddenKey);
            }
        } catch (JSONException e) {
            throw new AlvotiaException2("Failed to parse json: " + e.getMessage(), e);
        }
    }
}
