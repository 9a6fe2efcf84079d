/*
 * Converts a JsonPayload to and from a JSON object that holds its payload string under a single
 * key. With org.json, putting a null payload leaves the key out. fromJson then skips a missing or
 * null key and keeps the target's existing payload.
 */
package com.alvotia.core;

import org.json.JSONException;
import org.json.JSONObject;

public final class JsonCodec3 {

  /**
   * The key name is stored encoded and decoded once, at class load, by AesUtil.decode; both
   * directions use the same name.
   */
  private static final String KEY =
      AesUtil.decode(
          new byte[] {
            -19,
            107,
            121,
            -102,
            -52,
            -127,
            -101,
            -23,
            -125,
            32,
            -107,
            82,
            19,
            97,
            63,
            -6,
            38,
            -119,
            -17,
            41,
            64,
            113,
            -80,
            22,
            -82,
            -103,
            12,
            110,
            23,
            -113,
            71,
            -57
          });

  public static JSONObject toJson(final JsonPayload source) throws AlvotiaException2 {
    try {
      final JSONObject json = new JSONObject();
      json.put(KEY, source.payload);
      return json;
    } catch (final JSONException e) {
      throw new AlvotiaException2("Failed to parse json: " + e.getMessage(), e);
    }
  }

  public static void fromJson(final JsonPayload target, final JSONObject object)
      throws AlvotiaException2 {
    try {
      if (!object.isNull(KEY)) {
        target.payload = object.getString(KEY);
      }
    } catch (final JSONException e) {
      throw new AlvotiaException2("Failed to parse json: " + e.getMessage(), e);
    }
  }
}
