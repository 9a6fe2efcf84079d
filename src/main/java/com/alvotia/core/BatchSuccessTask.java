package com.alvotia.core;

public class BatchSuccessTask implements Runnable {
    public final BatchCallback callback;

    public BatchSuccessTask(BatchCallback callback) {
        this.callback = callback;
    }

    @Override
    public void run() {
        LocationIntents.ignoreEvents(ContextHolder.getContext(), this.callback.batch.getAll(), Integer.parseInt("0"));
        this.callback.manager.eventQueue.updateAllStates(this.callback.events, Integer.parseInt("1"), Integer.parseInt("0"));
        // Cleared before flushing so the next dispatchBatch can send another report.
        this.callback.manager.batchUploading = false;
        this.callback.manager.flushEvents();
    }
}
