/*
 * Routes each call to the job scheduler when one was supplied, and to the alarm collector
 * otherwise, so a null job scheduler selects alarms. Two volatile flags, running and installed,
 * both start true and gate only accepts().
 */
package com.alvotia.core;

import android.content.Context;

/**
 * Schedules jobs through the platform job scheduler on API 26 and up, and through alarms below.
 */
public class DefaultController implements Controller {
    private static final String ALLOW_WHILE_IDLE_KEY = "";

    private final ScheduledJobManager jobScheduler;
    private final Collector alarmScheduler;
    private volatile boolean running = true;
    private volatile boolean installed = true;

    public DefaultController(Context context, ScheduledJobManager jobScheduler, Collector alarmScheduler) {
        ContextHolder.init(context);
        this.jobScheduler = jobScheduler;
        this.alarmScheduler = alarmScheduler;
    }

    private boolean usesJobScheduler() {
        return jobScheduler != null;
    }

    /**
     * Despite its name, this cancels the pending job or alarm with this id.
     */
    @Override
    public void setLevel(int level) {
        if (usesJobScheduler()) {
            jobScheduler.cancelJob(level);
        } else {
            alarmScheduler.cancel(level);
        }
    }

    @Override
    public boolean isSupported(int level) {
        if (usesJobScheduler()) {
            return jobScheduler.hasPendingJob(level);
        }
        return alarmScheduler.hasAlarm(level);
    }

    @Override
    public boolean accepts(JobInfo2 request) {
        // If either flag is false, nothing is scheduled and the request is reported as not
        // accepted.
        if (!running || !installed) {
            return false;
        }
        if (usesJobScheduler()) {
            return jobScheduler.schedule(JobSchedulerUtils.toJobConfig(request));
        }
        // On the alarm path, the request is converted to a ConfigurationEvent before scheduling.
        return alarmScheduler.schedule(ConfigurationEvent.fromEvent(request));
    }

    @Override
    public void setRunning(boolean running) {
        this.running = running;
    }

    @Override
    public void setActive(boolean active) {
        // Always goes to the alarm collector, even when jobs run through the job scheduler.
        alarmScheduler.setAllowWhileIdle(active);
    }

    @Override
    public void reset() {
        // Reloads the stored jobs or alarms, depending on which backend is in use.
        if (usesJobScheduler()) {
            jobScheduler.loadJobs();
        } else {
            alarmScheduler.reload();
        }
    }

    @Override
    public void setVisible(boolean installed) {
        this.installed = installed;
    }

    @Override
    public void handleResult(SettingsReader settings) {
        // The setting defaults to false when the key is missing.
        setActive(settings.getBoolean(ALLOW_WHILE_IDLE_KEY, false));
    }
}
