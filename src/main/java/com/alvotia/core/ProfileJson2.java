/*
 * Converts the four fields of an AuthSession to and from a JSONObject. The key names are produced
 * by AesUtil.decode when the class loads, and a JSONException from either direction is wrapped in
 * AlvotiaException2.
 */
package com.alvotia.core;

import org.json.JSONException;
import org.json.JSONObject;

public final class ProfileJson2 {

  private static final String keyVt = AesUtil.decode(new byte[]{});
  private static final String keySs5 = AesUtil.decode(new byte[]{});
  private static final String keyC = AesUtil.decode(new byte[]{});
  private static final String keyQ = AesUtil.decode(new byte[]{});

  public static JSONObject toJson(AuthSession v) throws AlvotiaException2 {
    try {
      JSONObject json = new JSONObject();
      // With org.json, putting a null value removes the key, so a null string field is left out of
      // the output rather than written as JSON null.
      json.put(ProfileJson2.keyVt, v.appId);
      json.put(ProfileJson2.keySs5, v.appKey);
      json.put(ProfileJson2.keyC, v.authToken);
      json.put(ProfileJson2.keyQ, v.ttlMillis);
      return json;
    }
    catch (JSONException e) {
      throw new AlvotiaException2("Failed to parse json: " + e.getMessage(), e);
    }
  }

  public static void fromJson(AuthSession v, JSONObject json) throws AlvotiaException2 {
    try {
      // isNull is true for both missing keys and JSON null, so absent fields leave the session's
      // current values untouched. This allows partial updates.
      if (!json.isNull(ProfileJson2.keyVt))
        v.appId = json.getString(ProfileJson2.keyVt);
      if (!json.isNull(ProfileJson2.keySs5))
        v.appKey = json.getString(ProfileJson2.keySs5);
      if (!json.isNull(ProfileJson2.keyC))
        v.authToken = json.getString(ProfileJson2.keyC);
      // A non-numeric ttl value makes getLong throw, and that error surfaces as AlvotiaException2.
      if (!json.isNull(ProfileJson2.keyQ))
        v.ttlMillis = json.getLong(ProfileJson2.keyQ);
    }
    catch (JSONException e) {
      throw new AlvotiaException2("Failed to parse json: " + e.getMessage(), e);
    }
  }
}
