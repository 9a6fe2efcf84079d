package com.alvotia.core;

import java.util.Collections;

public class SendFailureTask implements Runnable {
    public final SendCallback callback;
    public final LocatedException error;

    public SendFailureTask(SendCallback callback, LocatedException error) {
        this.callback = callback;
        this.error = error;
    }

    @Override
    public void run() {
        // Marks role-1 delivery failed for this event. A UrlException schedules a retry job, and
        // other reportable errors go to the crash handler.
        this.callback.manager.eventQueue.updateAllStates(Collections.singletonList(this.callback.event), Integer.parseInt("2"), Integer.parseInt("1"));
        if (this.error instanceof UrlException) {
            EventSyncManager.scheduleLocationJob(this.callback.manager);
        } else if (LocatedException.isReportable(this.error)) {
            this.callback.manager.uncaughtException(Thread.currentThread(), this.error);
        }
    }
}
