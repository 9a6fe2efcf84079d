/*
 * Converts a StampedKey to and from a JSON string, using three public fields that RecordJson reads
 * and writes. toJsonString copies the key, creation time and expiry into the fields, and
 * fromJsonString fills the fields from JSON and then builds a new StampedKey.
 */
package com.alvotia.core;

import org.json.JSONException;
import org.json.JSONObject;

public class UserSessionAdapter implements JsonModel2 {

    public long startTime;
    public long lastSeen;
    public String token;

    @Override
    public JSONObject toJson() throws AlvotiaException2 {
        return RecordJson.toJson(this);
    }

    private UserSessionAdapter(JSONObject json) throws AlvotiaException2 {
        RecordJson.fillFrom(this, json);
    }

    private UserSessionAdapter(StampedKey session) {
        this.token = session.getKey();
        this.startTime = session.getCreatedAt();
        // The expiry goes into the field named lastSeen, and toSession maps it back the same way,
        // so a round trip keeps it.
        this.lastSeen = session.getExpiresAt();
    }

    private StampedKey toSession() {
        return new StampedKey(token, startTime, lastSeen);
    }

    @Override
    public void fromJson(JSONObject json) throws AlvotiaException2 {
        RecordJson.fillFrom(this, json);
    }

    public static StampedKey fromJsonString(String encrypted) throws AlvotiaException2 {
        try {
            return new UserSessionAdapter(new JSONObject(encrypted)).toSession();
        } catch (JSONException e) {
            throw new AlvotiaException2("UserSessionAdapter has failed", e);
        }
    }

    public static String toJsonString(StampedKey session) throws AlvotiaException2 {
        return new UserSessionAdapter(session).toJson().toString();
    }

    public UserSessionAdapter() {
    }
}
