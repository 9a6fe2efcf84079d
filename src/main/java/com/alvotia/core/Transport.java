/*
 * Transport contract with callback type G: send pushes a field map, fetch turns samples into a
 * Payload, and handle passes a response to a callback.
 */
package com.alvotia.core;

import java.io.IOException;
import java.io.Serializable;
import java.util.List;
import java.util.Map;

public interface Transport<G> {

    void send(Map<String, Serializable> data);

    Payload fetch(List<SignalRecord> samples, boolean netOnly)
        throws IOException;

    void handle(Payload httpResponse, HttpRequest signature, Callback<G> completion,
                Map<String, String> context);
}
