package com.alvotia.core;

public class DepartureSuccessTask implements Runnable {
    public final DepartureCallback callback;

    public DepartureSuccessTask(DepartureCallback callback) {
        this.callback = callback;
    }

    @Override
    public void run() {
        LocationIntents.ignoreEvents(ContextHolder.getContext(), this.callback.batch.getAll(), Integer.parseInt("1"));
        // Role-1 entries are marked done and the uploading flag is cleared. flushEvents then
        // removes completed keys from the queue.
        this.callback.manager.eventQueue.updateAllStates(this.callback.events, Integer.parseInt("1"), Integer.parseInt("1"));
        this.callback.manager.uploading = EventSyncManager.SKIP_DEFAULT;
        this.callback.manager.flushEvents();
    }
}
