/*
 * Only fetch does work here. It puts each event's payload into a JSONArray in list order and
 * encodes the array as UTF-8. In binary mode it passes the bytes through StringDecoder.encrypt.
 * send and handle always throw, so this class can only build request bodies.
 */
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
    public Payload fetch(List<SignalRecord> events, boolean binary) {
        try {
            JSONArray array = new JSONArray();
            for (SignalRecord event : events) {
                array.put(event.getPayload());
            }
            byte[] bytes = array.toString().getBytes(StandardCharsets.UTF_8);
            if (binary) {
                // The payload kind tells encrypted bytes from plain JSON bytes.
                return new Payload(StringDecoder.encrypt(bytes), Payload.KIND_TWO);
            }
            return new Payload(bytes, Payload.KIND_ONE);
        } catch (Throwable th) {
            LogTags.logError(TAG, "Could not serialize events: " + th.getMessage());
            return null;
        }
    }

    @Override
    public void send(Map<String, Serializable> data) {
        // Always throws. This transport never sends data itself.
        throw new UnsupportedOperationException();
    }

    @Override
    public void handle(Payload httpResponse, HttpRequest signature, Callback<byte[]> completion,
                       Map<String, String> context) {
        throw new UnsupportedOperationException();
    }
}
