package com.alvotia.core;

public class DepartureFailureTask implements Runnable {
    public final DepartureCallback callback;
    public final LocatedException error;

    public DepartureFailureTask(DepartureCallback callback, LocatedException error) {
        this.callback = callback;
        this.error = error;
    }

    @Override
    public void run() {
        // Marks the role-1 batch as failed and clears uploading so a later dispatch can resend it.
        // A UrlException schedules a job.
        this.callback.manager.eventQueue.updateAllStates(this.callback.events, Integer.parseInt("2"), Integer.parseInt("1"));
        this.callback.manager.uploading = EventSyncManager.SKIP_DEFAULT;
        if (this.error instanceof UrlException) {
            EventSyncManager.scheduleLocationJob(this.callback.manager);
        } else if (LocatedException.isReportable(this.error)) {
            this.callback.manager.uncaughtException(Thread.currentThread(), this.error);
        }
    }
}
