package com.alvotia.core;

import java.util.List;

/**
 * Callback for the executor batch request. Both outcomes are posted to the manager's dispatcher
 * before any state is touched.
 */
public class DepartureCallback implements ResponseCallback {
    public final KeySetPair batch;
    public final List<Measurement> events;
    public final EventSyncManager manager;

    public DepartureCallback(EventSyncManager manager, KeySetPair batch, List<Measurement> events) {
        this.manager = manager;
        this.batch = batch;
        this.events = events;
    }

    @Override
    public void onSuccess() {
        this.manager.post(new DepartureSuccessTask(this));
    }

    @Override
    public void onError(LocatedException exception) {
        this.manager.post(new DepartureFailureTask(this, exception));
    }
}
