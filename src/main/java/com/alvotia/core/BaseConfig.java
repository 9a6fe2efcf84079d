/*
 * Base for versioned configs stored as JSON under their storage key, which names both the
 * SharedPreferences file and the entry in it. persist writes the output of toJson, and prepare
 * reads the entry back into this object through fromJson. isReady and init just call prepare.
 * checkEnabled only tests whether the entry exists and does not parse it.
 */
package com.alvotia.core;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.Serializable;

public abstract class BaseConfig implements JsonModel2, Serializable {
    private static final long serialVersionUID = -2950317440419385702L;
    private static final String TAG = LogTags.formatTag(BaseConfig.class);

    protected final int version;

    public BaseConfig(int version) {
        this.version = version;
    }

    public abstract String getStorageKey();

    public abstract void onStatus(int code, String message);

    public abstract void onError(int code, String message);

    private SharedPreferences preferences(Context context) {
        return context.getSharedPreferences(getStorageKey(), Context.MODE_PRIVATE);
    }

    public void persist(Context context) {
        try {
            // apply updates the in-memory preferences at once and writes them to disk in the
            // background.
            preferences(context).edit().putString(getStorageKey(), toJson().toString()).apply();
        } catch (AlvotiaException2 e) {
            Log.w(TAG, "Could not store " + getStorageKey(), e);
        }
    }

    public synchronized boolean prepare(Context context) {
        String stored = preferences(context).getString(getStorageKey(), null);
        if (stored == null) {
            // When nothing is stored yet, the result is false and the fields are left as they
            // were.
            return false;
        }
        try {
            fromJson(new JSONObject(stored));
            return true;
        } catch (JSONException e) {
            Log.w(TAG, "Could not read " + getStorageKey(), e);
        } catch (AlvotiaException2 e) {
            Log.w(TAG, "Could not read " + getStorageKey(), e);
        }
        // JSON that cannot be parsed or is rejected is logged and also gives false.
        return false;
    }

    public synchronized boolean isReady(Context context) {
        return prepare(context);
    }

    public boolean init(Context context) {
        return prepare(context);
    }

    public boolean checkEnabled(Context context) {
        return preferences(context).contains(getStorageKey());
    }
}
