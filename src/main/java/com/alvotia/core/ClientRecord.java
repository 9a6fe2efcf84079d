package com.alvotia.core;

import android.util.Log;

import java.util.Map;

import org.json.JSONObject;

public class ClientRecord implements JsonModel2 {
    private static final String TAG;
    public String className;
    public int type;
    public String methodName;
    public String fileName;
    public Map<String, Object> extras;
    public int lineNumber;
    public long startTime;
    public long endTime;
    public long duration;
    public int priority;
    public boolean isEnabled;
    public Long sequence;
    public boolean isReported;
    public boolean isRecorded;

    static {
        TAG = LogTags.formatTag(ClientRecord.class);
    }

    public ClientRecord(RetryPolicy policy) {
        type = policy.getMaxRetries();
        startTime = policy.getTimeoutMs();
        endTime = policy.getDelayMs();
        duration = policy.getIntervalMs();
        className = policy.getTargetClass() != null ? policy.getTargetClass().getCanonicalName() : null;
        methodName = policy.getEndpoint();
        fileName = policy.getTag();
        extras = policy.getHandler() != null ? policy.getHandler().toMap() : null;
        lineNumber = policy.getBatchSize();
        priority = policy.getPriority();
        isEnabled = policy.getSecure();
        sequence = policy.getExpiresAt();
        isRecorded = policy.getAsync();
        isReported = policy.getVerbose();
    }

    public RetryPolicy toModel() {
        PayloadBlob payload = null;
        if (extras != null) {
            payload = new PayloadBlob(extras);
        }
        Class cls = null;
        try {
            cls = Class.forName(className);
        } catch (ClassNotFoundException e) {
            Log.e(TAG, "Could not find class " + className, e);
        }
        return new RetryPolicy.Builder().withMaxRetries(type).withTimeoutMs(startTime).withDelayMs(endTime).withIntervalMs(duration).withTargetClass(cls).withEndpoint(methodName).withTag(fileName).withHandler(payload).withBatchSize(lineNumber).withPriority(priority).withSecure(isEnabled).withExpiresAt(sequence).withAsync(isRecorded).withVerbose(isReported).build();
    }

    @Override
    public void fromJson(JSONObject json) throws AlvotiaException2 {
        SessionJson.fillFromJson(this, json);
    }

    @Override
    public JSONObject toJson() throws AlvotiaException2 {
        return SessionJson.toJson(this);
    }

    public ClientRecord() {
    }

    public ClientRecord(JSONObject json) throws AlvotiaException2 {
        this();
        fromJson(json);
    }
}
