/*
 * Source-only annotation whose constants name the kinds of background worker: job, optimized or
 * alarm.
 */
package com.alvotia.core;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.SOURCE)
public @interface WorkerType {
    String JOB = "job";
    String OPTIMIZED = "optimized";
    String ALARM = "alarm";
}
