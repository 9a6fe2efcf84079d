/*
 * Posted by EventSendCallback.onSuccess; it sends the callback's original record, with no changes,
 * under its event name.
 */
package com.alvotia.core;

public class EventSendCallbackFailureTask implements Runnable{
    private final EventSendCallback callback;

    public EventSendCallbackFailureTask(EventSendCallback callback) {
        this.callback = callback;
    }

    @Override
    public void run() {
        EventTracker.dispatchRequest(callback.tracker, callback.eventName, callback.entry);
    }
}
