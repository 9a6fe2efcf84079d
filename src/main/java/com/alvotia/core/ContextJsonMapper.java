/*
 * Converts an EventRecord to and from a JSONObject, using one private key constant per field.
 * toJson writes every field and adds the nested location object only when it is non-null. fromJson
 * fills an existing record in place, so fields whose keys are absent keep their earlier values.
 * Both methods turn JSONException into AlvotiaException2, and each field must use the same key
 * constant in both directions for a round trip to hold.
 */
package com.alvotia.core;

import org.json.JSONException;
import org.json.JSONObject;

public final class ContextJsonMapper {

    public static JSONObject toJson(EventRecord ctx) throws AlvotiaException2 {
        JSONObject json = new JSONObject();

        try {
            // Pairs keys with fields by the constant used, not by the constant's name; fromJson
            // below uses the same pairing.
            json.put(idKey,          ctx.id);
            json.put(nameKey,        ctx.sessionId);
            json.put(tokenKey,       ctx.deviceId);
            json.put(timestampKey,   ctx.eventTime);
            json.put(durationKey,    ctx.latitudeBucket);
            json.put(sourceKey,      ctx.appVersion);

            // When location is null the key is left out, so parsing this JSON later leaves the
            // target's location unchanged.
            if (ctx.location != null) {
                json.put(infoKey, ctx.location.toJson());
            }

            json.put(createdAtKey,   ctx.batteryLevel);
            json.put(userKey,        ctx.networkType);
            json.put(versionKey,     ctx.carrier);
            json.put(expiresKey,     ctx.sampleCount);
            json.put(regionKey,      ctx.osVersion);
            json.put(platformKey,    ctx.locale);
        } catch (JSONException e) {
            // The original JSONException is kept as the cause, and its message is added to the
            // text.
            throw new AlvotiaException2("Failed to parse json: " + e.getMessage(), e);
        }

        return json;
    }

    public static void fromJson(EventRecord out, JSONObject json) throws AlvotiaException2 {
        try {
            // isNull is true both for a missing key and for JSON null, so either case skips the
            // field. A present value that cannot be coerced makes getString or getLong throw,
            // which is caught below.
            if (!json.isNull(idKey))        out.id        = json.getString(idKey);
            if (!json.isNull(nameKey))      out.sessionId = json.getString(nameKey);
            if (!json.isNull(tokenKey))     out.deviceId  = json.getString(tokenKey);
            if (!json.isNull(timestampKey)) out.eventTime = json.getLong(timestampKey);
            if (!json.isNull(durationKey))  out.latitudeBucket  = json.getLong(durationKey);
            if (!json.isNull(sourceKey))    out.appVersion = json.getString(sourceKey);

            if (!json.isNull(infoKey)) {
                // Any existing location is replaced by a new DeviceInfo before the nested object
                // is parsed into it.
                out.location = new DeviceInfo();
                out.location.fromJson(json.getJSONObject(infoKey));
            }

            if (!json.isNull(createdAtKey)) out.batteryLevel = json.getLong(createdAtKey);
            if (!json.isNull(userKey))      out.networkType        = json.getString(userKey);
            if (!json.isNull(versionKey))   out.carrier     = json.getString(versionKey);
            if (!json.isNull(expiresKey))   out.sampleCount   = json.getLong(expiresKey);
            if (!json.isNull(regionKey))    out.osVersion      = json.getString(regionKey);
            if (!json.isNull(platformKey))  out.locale    = json.getString(platformKey);
        } catch (JSONException e) {
            throw new AlvotiaException2("Failed to parse json: " + e.getMessage(), e);
        }
    }

    /**
     * Computed once at class initialisation; toJson and fromJson both rely on these same values.
     */
    private static final String idKey        = AesUtil.decode(new byte[]{});
    private static final String nameKey      = AesUtil.decode(new byte[]{});
    private static final String tokenKey     = AesUtil.decode(new byte[]{});
    private static final String timestampKey = AesUtil.decode(new byte[]{});
    private static final String durationKey  = AesUtil.decode(new byte[]{});
    private static final String sourceKey    = AesUtil.decode(new byte[]{});
    private static final String infoKey      = AesUtil.decode(new byte[]{});
    private static final String createdAtKey = AesUtil.decode(new byte[]{});
    private static final String userKey      = AesUtil.decode(new byte[]{});
    private static final String versionKey   = AesUtil.decode(new byte[]{});
    private static final String expiresKey   = AesUtil.decode(new byte[]{});
    private static final String regionKey    = AesUtil.decode(new byte[]{});
    private static final String platformKey  = AesUtil.decode(new byte[]{});
}
