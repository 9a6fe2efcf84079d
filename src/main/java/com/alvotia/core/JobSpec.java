/*
 * Immutable; the retry name is the job id with "_retry" appended, so "alvotia_events_primary"
 * becomes "alvotia_events_primary_retry".
 */
package com.alvotia.core;

// Names and ids of one scheduled job and of its retry job.
public class JobSpec {
    private final String jobId;
    private final int periodicJobId;
    private final int retryJobId;

    public JobSpec(String jobId, int periodicJobId, int retryJobId) {
        this.jobId = jobId;
        this.periodicJobId = periodicJobId;
        this.retryJobId = retryJobId;
    }

    public String getJobId() {
        return jobId;
    }

    public int getPeriodicJobId() {
        return periodicJobId;
    }

    public int getRetryJobId() {
        return retryJobId;
    }

    public String getRetryName() {
        return jobId + "_retry";
    }
}
