package com.alvotia.core;

import android.content.Context;

import org.json.JSONException;
import org.json.JSONObject;

public class BiometryInfoStore {
    public static final String DB_NAME = "com.alvotia.core.core.device.biometry.BiometryInfoDb";
    private static final String CURRENT_KEY = "curr_bm_info";
    private static final String TAG = LogTags.formatTag(BiometryInfoStore.class);

    public BiometryInfoStore(Context context) {
        ContextHolder.init(context);
    }

    private PreferenceStore.PrefsEntry openDb() {
        try {
            return PreferenceStore.getInstance(ContextHolder.getContext()).getEntry(DB_NAME);
        } catch (IllegalArgumentException unused) {
            return PreferenceStore.getInstance(ContextHolder.getContext()).getEntry(DB_NAME);
        }
    }

    public IdTimePair load() {
        try {
            String string = openDb().getString(CURRENT_KEY);
            if (string != null) {
                return new SampleJson(new JSONObject(string)).toSample();
            }
        } catch (AlvotiaException2 | JSONException unused) {
            openDb().removeEntry(CURRENT_KEY).commit();
        }
        return null;
    }

    public void save(IdTimePair info) {
        try {
            openDb().putString(CURRENT_KEY, new SampleJson(info).toJson().toString()).commit();
        } catch (AlvotiaException2 unused) {
            openDb().removeEntry(CURRENT_KEY).commit();
        }
    }
}
