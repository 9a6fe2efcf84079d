package com.alvotia.core;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class RecordJsonCodec {
    private static final String labelKey = AesUtil.decode(new byte[]{});
    private static final String valueKey = AesUtil.decode(new byte[]{});
    private static final String categoryKey = AesUtil.decode(new byte[]{});
    private static final String countKey = AesUtil.decode(new byte[]{});
    private static final String timestampKey = AesUtil.decode(new byte[]{});
    private static final String tagKey = AesUtil.decode(new byte[]{});
    private static final String enabledKey = AesUtil.decode(new byte[]{});
    private static final String tagsKey = AesUtil.decode(new byte[]{});
    private static final String expiryKey = AesUtil.decode(new byte[]{});

    public static JSONObject toJson(TrackedRecord r) throws AlvotiaException2 {
        try {
            JSONObject j = new JSONObject();
            j.put(labelKey, r.label);
            j.put(valueKey, r.value);
            j.put(categoryKey, r.category);
            j.put(countKey, r.count);
            j.put(timestampKey, r.timestamp);
            j.put(tagKey, r.tag);
            j.put(enabledKey, r.enabled);
            if (r.tags != null) {
                JSONArray a = new JSONArray();

                for (String val : r.tags) {
                    if (val != null) {
                        a.put(val);
                    }
                }

                j.put(tagsKey, a);
            }

            j.put(expiryKey, r.expiry);
            return j;
        } catch (JSONException e) {
            throw new AlvotiaException2("Failed to parse json: " + e.getMessage(), e);
        }
    }

    public static void fillFromJson(TrackedRecord r, JSONObject j) throws AlvotiaException2 {
        try {
            if (!j.isNull(labelKey)) {
                r.label = j.getString(labelKey);
            }

            if (!j.isNull(valueKey)) {
                r.value = j.getString(valueKey);
            }

            if (!j.isNull(categoryKey)) {
                r.category = j.getString(categoryKey);
            }

            if (!j.isNull(countKey)) {
                r.count = j.getInt(countKey);
            }

            if (!j.isNull(timestampKey)) {
                r.timestamp = j.getLong(timestampKey);
            }

            if (!j.isNull(tagKey)) {
                r.tag = j.getString(tagKey);
            }

            if (!j.isNull(enabledKey)) {
                r.enabled = j.getBoolean(enabledKey);
            }

            if (!j.isNull(tagsKey)) {
                r.tags = new ArrayList<>();
                JSONArray array = j.optJSONArray(tagsKey);
                if (array != null) {
                    for(int i = 0; i < array.length(); ++i) {
                        r.tags.add(array.getString(i));
                    }
                }
            }

            if (!j.isNull(expiryKey)) {
                r.expiry = j.getLong(expiryKey);
            }

        } catch (JSONException e) {
            throw new AlvotiaException2("Failed to parse json: " + e.getMessage(), e);
        }
    }
}
