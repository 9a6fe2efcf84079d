package com.alvotia.core;

import org.json.JSONArray;

import java.io.Serializable;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.Map;

// Turns queued events into the request body: a JSON array, encrypted in binary mode.
public class EventSerializer implements Transport<byte[]> {
    private static final String TAG = LogTags.formatTag(EventSerializer.class);

    @Override
    public SerializedPayload serialize(List<EventRecord> events, boolean binary) {
        try {
            JSONArray array = new JSONArray();
            for (EventRecord event : events) {
                array.put(ContextJsonMapper.toJson(event));
            }
            byte[] bytes = array.toString().getBytes(StandardCharsets.UTF_8);
            if (binary) {
                return new SerializedPayload(StringDecoder.encrypt(bytes), Payload.KIND_TWO);
            }
            return new SerializedPayload(bytes, Payload.KIND_ONE);
        } catch (Throwable th) {
            LogTags.logError(TAG, "Could not serialize events: " + th.getMessage());
            return null;
        }
    }

    @Override
    public void send(Map<String, Serializable> data) {
        throw new UnsupportedOperationException();
    }

    @Override
    public HttpResponse fetch(List<SignalRecord> samples, boolean netOnly) {
        throw new UnsupportedOperationException();
    }

    @Override
    public void handle(HttpResponse httpResponse, HttpRequest signature, Callback<byte[]> completion,
                       Map<String, String> context) {
        throw new UnsupportedOperationException();
    }
}
