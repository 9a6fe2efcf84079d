/*
 * Posted by EventSendCallback.onFailure; it sends a copy of the record rather than the record
 * itself.
 */
package com.alvotia.core;

public class EventSendCallbackSuccessTask implements Runnable{
    private final EventSendCallback callback;
    private final Measurement measurement;

    public EventSendCallbackSuccessTask(EventSendCallback callback, Measurement measurement) {
        this.callback = callback;
        this.measurement = measurement;
    }

    @Override
    public void run() {
        // toBuilder keeps every field of the original entry and replaces only the description,
        // which becomes the measurement's device id.
        ConfigEntry entry = callback.entry.toBuilder()
                .setDescription(measurement.getDeviceId())
                .build();

        EventTracker.dispatchRequest(callback.tracker, callback.eventName, entry);
    }
}
