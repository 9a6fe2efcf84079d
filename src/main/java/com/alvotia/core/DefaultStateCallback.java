/*
 * Turns scheduling requests into JobInfo2 descriptions owned by JobTriggeredService and hands them
 * to the Controller, returning whether it accepted them. The mode calls pass straight through to
 * the controller.
 */
package com.alvotia.core;

import android.content.Context;

public class DefaultStateCallback implements StateCallback {
    private final Controller controller;

    public DefaultStateCallback(Context context, Controller controller) {
        ContextHolder.init(context);
        this.controller = controller;
    }

    // One-off retry job for a request that failed.
    @Override
    public boolean onStateChanged(JobRequest request) {
        // Maps count to level, host to tag, path to label and interval to start time. Unlike the
        // periodic case, it sets no end time and leaves the enabled flag unset.
        JobInfo2 info = new JobInfo2.Builder()
                .setLevel(request.getCount())
                .setTag(request.getHost())
                .setLabel(request.getPath())
                .setStartMillis(request.getInterval())
                .setFlagged(request.isCharging())
                .setOwner(JobTriggeredService.class)
                .build();
        return controller.accepts(info);
    }

    // Periodic job.
    @Override
    public boolean onSignal(ScanRecord2 record) {
        // Unlike the retry case, this sets an end time and marks the job as enabled.
        JobInfo2 info = new JobInfo2.Builder()
                .setLevel(record.getCode())
                .setTag(record.getName())
                .setLabel(record.getLabel())
                .setStartMillis(record.getStartTime())
                .setEndMillis(record.getEndTime())
                .setFlagged(record.isActive())
                .setEnabled(true)
                .setOwner(JobTriggeredService.class)
                .build();
        return controller.accepts(info);
    }

    @Override
    public void setMode(int mode) {
        // Forwards to setLevel, which in DefaultController cancels the job or alarm with that id.
        controller.setLevel(mode);
    }

    @Override
    public boolean isModeSupported(int mode) {
        return controller.isSupported(mode);
    }
}
