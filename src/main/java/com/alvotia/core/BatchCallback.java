package com.alvotia.core;

import java.util.List;

/**
 * Callback for sendReport. Both outcomes are posted to the manager so batch state is changed only
 * on its dispatcher.
 */
public class BatchCallback implements Callback<Void> {
    public final KeySetPair batch;
    public final List<Measurement> events;
    public final EventSyncManager manager;

    public BatchCallback(EventSyncManager manager, KeySetPair batch, List<Measurement> events) {
        this.manager = manager;
        this.batch = batch;
        this.events = events;
    }

    @Override
    public void onSuccess(Void aVoid) {
        this.manager.post(new BatchSuccessTask(this));
    }

    @Override
    public void onError(LocatedException exception) {
        this.manager.post(new BatchFailureTask(this, exception));
    }
}
