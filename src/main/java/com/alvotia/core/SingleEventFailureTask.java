package com.alvotia.core;

import java.util.Collections;

public class SingleEventFailureTask implements Runnable {
    public final SingleEventCallback callback;
    public final LocatedException error;

    public SingleEventFailureTask(SingleEventCallback callback, LocatedException error) {
        this.callback = callback;
        this.error = error;
    }

    @Override
    public void run() {
        // Marks role-0 delivery as failed. A UrlException schedules a retry job, and other
        // reportable errors go to the crash handler.
        this.callback.manager.eventQueue.updateAllStates(Collections.singletonList(this.callback.event), Integer.parseInt("2"), Integer.parseInt("0"));
        if (this.error instanceof UrlException) {
            EventSyncManager.scheduleLocationJob(this.callback.manager);
        } else if (LocatedException.isReportable(this.error)) {
            this.callback.manager.uncaughtException(Thread.currentThread(), this.error);
        }
    }
}
