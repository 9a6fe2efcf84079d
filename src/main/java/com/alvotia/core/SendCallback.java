package com.alvotia.core;

/**
 * Callback for a single sendEvent request. Each outcome is posted to the manager's dispatcher to
 * keep changes in one place.
 */
public class SendCallback implements ResponseCallback {
    public final Measurement event;
    public final EventSyncManager manager;

    public SendCallback(EventSyncManager manager, Measurement localization) {
        this.manager = manager;
        this.event = localization;
    }

    @Override
    public void onSuccess() {
        this.manager.post(new SendSuccessTask(this));
    }

    @Override
    public void onError(LocatedException exception) {
        this.manager.post(new SendFailureTask(this, exception));
    }
}
