/*
 * Each public factory hands a fixed JobSpec to create, which turns the spec and the shared upload
 * configuration into a SessionRecord2. The three results differ only in the spec they start from.
 */
package com.alvotia.core;

import java.util.concurrent.TimeUnit;

// Job settings of the upload runners, taken from the upload configuration.
public class RequestProviders {
    /**
     * Fifteen minutes, which is 900000 ms, handed to setTimeout.
     */
    private static final long RETRY_DELAY_MS = TimeUnit.MINUTES.toMillis(15);
    private static final int MAX_RETRIES = 3;

    public static SessionRecord2 forErrorReports(ManagerConfig config) {
        return create(JobSpecs.errorReportJob(), config);
    }

    public static SessionRecord2 forPrimaryUpload(ManagerConfig config) {
        return create(JobSpecs.primaryUploadJob(), config);
    }

    public static SessionRecord2 forSecondaryUpload(ManagerConfig config) {
        return create(JobSpecs.secondaryUploadJob(), config);
    }

    private static SessionRecord2 create(JobSpec spec, ManagerConfig config) {
        // The retention period sets the start time, and half of it sets the end time: a retention
        // of 3600000 ms gives 3600000 and 1800000. setPort gets the retry count of 3, and
        // setEnabled gets the config's upload switch.
        long interval = config.getRetentionMs();
        return new SessionRecord2.Builder()
                .setName(spec.getJobId())
                .setLabel(spec.getJobId())
                .setHost(spec.getRetryName())
                .setPath(spec.getJobId())
                .setLevel(spec.getPeriodicJobId())
                .setCount(spec.getRetryJobId())
                .setStartTime(interval)
                .setEndTime(interval / 2)
                .setTimeout(RETRY_DELAY_MS)
                .setPort(MAX_RETRIES)
                .setEnabled(config.isUploadEnabled())
                .build();
    }
}
