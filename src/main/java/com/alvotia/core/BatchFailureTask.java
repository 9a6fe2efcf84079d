package com.alvotia.core;

public class BatchFailureTask implements Runnable {
    public final BatchCallback callback;
    public final LocatedException error;

    public BatchFailureTask(BatchCallback callback, LocatedException error) {
        this.callback = callback;
        this.error = error;
    }

    @Override
    public void run() {
        // Marks the batch as failed for role 0 and clears batchUploading so the report can be
        // retried. A UrlException also schedules a job.
        this.callback.manager.eventQueue.updateAllStates(this.callback.events, Integer.parseInt("2"), Integer.parseInt("0"));
        this.callback.manager.batchUploading = false;
        if (this.error instanceof UrlException) {
            EventSyncManager.scheduleLocationJob(this.callback.manager);
        } else if (LocatedException.isReportable(this.error)) {
            this.callback.manager.uncaughtException(Thread.currentThread(), this.error);
        }
    }
}
