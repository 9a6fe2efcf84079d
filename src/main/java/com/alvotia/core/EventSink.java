/*
 * Accepts events built by an EventFactory2 and location refresh requests with a callback.
 */
package com.alvotia.core;

public interface EventSink {
    void send(EventFactory2 factory);

    void refreshLocation(Callback callback);
}
