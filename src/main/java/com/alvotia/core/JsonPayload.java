package com.alvotia.core;

import android.content.Context;

import org.json.JSONObject;

public abstract class JsonPayload extends BaseConfig {
    private static final long serialVersionUID = 7471505250361787152L;

    private final static int defaultType = 0;
    public String payload;

    public static final class Factory {
        public static JsonPayload create(final Context context, final String configName) {
            return new JsonPayload(context) {
                @Override
                public String getStorageKey() {
                    return configName;
                }
            };
        }
    }

    public JsonPayload(final Context context, final String payload) {
        super(defaultType);
        this.payload = payload;
        persist(context);
    }

    public JsonPayload(final Context context) {
        super(defaultType);
        this.prepare(context);
    }

    @Override
    public boolean checkEnabled(final Context context) {
        return super.checkEnabled(context);
    }

    public String getPayload() {
        return payload;
    }

    @Override
    public JSONObject toJson() throws AlvotiaException2 {
        return JsonCodec3.toJson(this);
    }

    @Override
    public void fromJson(final JSONObject json) throws AlvotiaException2 {
        JsonCodec3.fromJson(this, json);
    }

    @Override
    public synchronized boolean prepare(Context context) {
        return super.prepare(context);
    }

    @Override
    public void onStatus(final int code, final String message) {
    }

    @Override
    public void onError(final int code, final String message) {
    }

    public void updatePayload(final Context context, final String payload) {
        if (payload != null) {
            this.payload = payload;
            persist(context);
        }
    }
}
