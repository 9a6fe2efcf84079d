package com.alvotia.core;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.SOURCE)
public @interface SchedulerType {
    /**
     * Identifies the alarm scheduler.
     */
    String ALARM = "alarm";

    /**
     * Identifies the job scheduler.
     */
    String JOB_SCHEDULER = "job_scheduler";
}
