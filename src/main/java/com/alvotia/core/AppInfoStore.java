package com.alvotia.core;

import android.content.Context;

import org.json.JSONException;
import org.json.JSONObject;

public class AppInfoStore {

    public static final String DB_NAME = "com.alvotia.core.core.device.info.app.AppInfoDb";
    private static final String KEY_CURRENT_APP_INFO = "curr_app_info";

    public AppInfoStore(Context context) {
        ContextHolder.init(context);
    }

    private PreferenceStore.PrefsEntry getDb() {
        try {
            return PreferenceStore.getInstance(ContextHolder.getContext()).getEntry(DB_NAME);
        } catch (IllegalArgumentException e) {
            return PreferenceStore.getInstance(ContextHolder.getContext()).getEntry(DB_NAME);
        }
    }

    public void save(DeviceInfoEvent2 info) {
        try {
            EventAdapter adapter = new EventAdapter(info);
            String infoJson = adapter.toJson().toString();
            getDb().putString(KEY_CURRENT_APP_INFO, infoJson).commit();
        } catch (AlvotiaException2 exception) {
            getDb().remove3(KEY_CURRENT_APP_INFO).commit();
        }
    }

    public DeviceInfoEvent2 load() {
        try {
            String prevInfoJson = getDb().getString(KEY_CURRENT_APP_INFO);
            if (prevInfoJson != null) {
                EventAdapter adapter = new EventAdapter(new JSONObject(prevInfoJson));
                return adapter.toModel();
            }
        } catch (AlvotiaException2 | JSONException exception) {
            getDb().remove3(KEY_CURRENT_APP_INFO).commit();
        }

        return null;
    }
}
