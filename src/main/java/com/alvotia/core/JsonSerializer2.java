/*
 * Converts an EventAdapter to and from a JSONObject with thirteen fixed keys, each decoded once by
 * AesUtil.decode in the static block before either method can run. toJson writes every field.
 * fromJson copies back only the keys that are present and non-null, leaving the target's other
 * fields as they were, so a partial object can be merged onto an existing instance. Any
 * JSONException in either direction is rethrown as AlvotiaException2 carrying the original message
 * and cause.
 */
package com.alvotia.core;

import org.json.JSONException;
import org.json.JSONObject;

public final class JsonSerializer2 {
    /**
     * The key-to-field pairing is fixed by toJson and fromJson, e.g. idKey carries accountKey and
     * countKey carries regionRank; both methods must keep the same pairing, or round trips lose
     * data.
     */
    private static final String idKey;
    private static final String createdAtKey;
    private static final String nameKey;
    private static final String expiresAtKey;
    private static final String updatedAtKey;
    private static final String lastSeenKey;
    private static final String tokenKey;
    private static final String versionKey;
    private static final String userKey;
    private static final String sessionKey;
    private static final String regionKey;
    private static final String countKey;
    private static final String flagsKey;

    static {
        idKey = AesUtil.decode(new byte[] {
        });
        createdAtKey = AesUtil.decode(new byte[] {
        });
        nameKey = AesUtil.decode(new byte[] {
        });
        expiresAtKey = AesUtil.decode(new byte[] {
        });
        updatedAtKey = AesUtil.decode(new byte[] {
        });
        lastSeenKey = AesUtil.decode(new byte[] {
        });
        tokenKey = AesUtil.decode(new byte[] {
        });
        versionKey = AesUtil.decode(new byte[] {
        });
        userKey = AesUtil.decode(new byte[] {
        });
        sessionKey = AesUtil.decode(new byte[] {
        });
        regionKey = AesUtil.decode(new byte[] {
        });
        countKey = AesUtil.decode(new byte[] {
        });
        flagsKey = AesUtil.decode(new byte[] {
        });
    }

    public static JSONObject toJson(EventAdapter data) throws AlvotiaException2 {
        try {
            JSONObject json = new JSONObject();
            json.put(idKey, data.accountKey);
            json.put(createdAtKey, data.startedAt);
            json.put(nameKey, data.sessionToken);
            json.put(expiresAtKey, data.endedAt);
            json.put(updatedAtKey, data.lastActive);
            json.put(lastSeenKey, data.duration);
            json.put(tokenKey, data.platform);
            json.put(versionKey, data.appVersion);
            json.put(userKey, data.locale);
            json.put(sessionKey, data.regionCode);
            json.put(regionKey, data.regionName);
            json.put(countKey, data.regionRank);
            json.put(flagsKey, data.flags);
            return json;
        } catch (JSONException exc) {
            throw new AlvotiaException2("Failed to parse json: " + exc.getMessage(), exc);
        }
    }

    public static void fromJson(EventAdapter data, JSONObject json) throws AlvotiaException2 {
        try {
            // isNull is true both for a missing key and for an explicit JSON null, so either case
            // leaves accountKey unchanged instead of resetting it.
            if (!json.isNull(idKey)) {
                // getLong also accepts numeric strings, e.g. "42" yields 42. A value that cannot
                // be read as a number throws JSONException, which stops the copy with the earlier
                // fields already assigned.
                data.accountKey = json.getLong(idKey);
            }
            if (!json.isNull(createdAtKey)) {
                data.startedAt = json.getLong(createdAtKey);
            }
            if (!json.isNull(nameKey)) {
                data.sessionToken = json.getString(nameKey);
            }
            if (!json.isNull(expiresAtKey)) {
                data.endedAt = json.getLong(expiresAtKey);
            }
            if (!json.isNull(updatedAtKey)) {
                data.lastActive = json.getLong(updatedAtKey);
            }
            if (!json.isNull(lastSeenKey)) {
                data.duration = json.getLong(lastSeenKey);
            }
            if (!json.isNull(tokenKey)) {
                data.platform = json.getString(tokenKey);
            }
            if (!json.isNull(versionKey)) {
                data.appVersion = json.getString(versionKey);
            }
            if (!json.isNull(userKey)) {
                data.locale = json.getString(userKey);
            }
            if (!json.isNull(sessionKey)) {
                data.regionCode = json.getString(sessionKey);
            }
            if (!json.isNull(regionKey)) {
                data.regionName = json.getString(regionKey);
            }
            if (!json.isNull(countKey)) {
                // getInt truncates a fractional number, e.g. 2.7 becomes 2.
                data.regionRank = json.getInt(countKey);
            }
            if (!json.isNull(flagsKey)) {
                data.flags = json.getInt(flagsKey);
            }
        } catch (JSONException exc) {
            throw new AlvotiaException2("Failed to parse json: " + exc.getMessage(), exc);
        }
    }
}
