/*
 * Relays the event queue's answer back to the tracker through its dispatcher. onFailure posts a
 * task that copies the record with the measurement's device id set as its description. onSuccess
 * posts a task that resends the record unchanged. Either way the send ends in
 * EventTracker.dispatchRequest.
 */
package com.alvotia.core;

public class EventSendCallback implements Callback {
    public final EventTracker tracker;
    public final ConfigEntry entry;
    public final String eventName;

    public EventSendCallback(EventTracker tracker, ConfigEntry entry, String eventName) {
        this.tracker = tracker;
        this.entry = entry;
        this.eventName = eventName;
    }

    @Override
    public void onFailure(Measurement measurement) {
        // The measurement is passed on to the posted task, which reads its device id when it runs
        // rather than now.
        EventTracker.getDispatcher(tracker).post(EventTracker.getEmptyString(), SdkFacade.core, new EventSendCallbackSuccessTask(this, measurement));
    }

    @Override
    public void onSuccess() {
        EventTracker.getDispatcher(tracker).post(EventTracker.getEmptyString(), SdkFacade.core, new EventSendCallbackFailureTask(this));
    }
}
