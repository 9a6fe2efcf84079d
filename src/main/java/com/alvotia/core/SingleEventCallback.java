package com.alvotia.core;

/**
 * Result callback for sendSignals. Both outcomes are posted to the manager's dispatcher so queue
 * state is changed only there.
 */
public class SingleEventCallback implements Callback<Void> {
    public final EventSyncManager manager;
    public final Measurement event;

    public SingleEventCallback(EventSyncManager manager, Measurement localization) {
        this.manager = manager;
        this.event = localization;
    }

    @Override
    public void onSuccess(Void aVoid) {
        this.manager.post(new SingleEventSuccessTask(this));
    }

    @Override
    public void onError(LocatedException exception) {
        this.manager.post(new SingleEventFailureTask(this, exception));
    }
}
