package com.alvotia.core;

import android.content.Context;

import java.util.HashMap;

import org.json.JSONObject;

public class LocalizationSendingStatusStore {
    public static final String SENDING_STATUS_DB_NAME = "com.alvotia.core.visits.client.storage.SendingStatusDb";
    public static final String STATUS_KEY = "localizations_sending_status";
    private static final String TAG;

    static {
        TAG = LogTags.formatTag(LocalizationSendingStatusStore.class);
    }

    public LocalizationSendingStatusStore(Context context) {
        ContextHolder.init(context);
    }

    private PreferenceStore.PrefsEntry openDb() {
        try {
            return PreferenceStore.getInstance(ContextHolder.getContext()).getEntry(SENDING_STATUS_DB_NAME);
        } catch (IllegalArgumentException e) {
            return PreferenceStore.getInstance(ContextHolder.getContext()).getEntry(SENDING_STATUS_DB_NAME);
        }
    }

    public void save(HashMap<String, CellKey> recordSendingStatusMap) {
        try {
            if (recordSendingStatusMap != null) {
                openDb().putString("localizations_sending_status", new ItemCollection(recordSendingStatusMap.values()).toJson().toString()).commit();
            }
        } catch (AlvotiaException2 e) {
            openDb().remove3("localizations_sending_status").commit();
        }
    }

    public HashMap<String, CellKey> load() {
        HashMap<String, CellKey> localizationHashMap = null;
        try {
            if (openDb().getString("localizations_sending_status") != null) {
                return new ItemCollection(new JSONObject(openDb().getString("localizations_sending_status"))).indexByKey();
            }
            return localizationHashMap;
        } catch (Throwable th) {
            openDb().remove3("localizations_sending_status").commit();
            return localizationHashMap;
        }
    }

    public void clear() {
        openDb().remove3("localizations_sending_status").commit();
    }
}
