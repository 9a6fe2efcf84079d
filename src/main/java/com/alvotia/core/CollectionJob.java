/*
 * Builds a SessionRecord2 entirely from this class's constants. The job id fills name, label and
 * path, and the same id with a "_retry" suffix fills host. The two numeric ids fill level and
 * count, and the timing and retry constants fill the remaining fields.
 */
package com.alvotia.core;

import java.util.concurrent.TimeUnit;

// The periodic job that fetches the remote configuration.
public class CollectionJob {
    public static final String JOB_ID = "alvotia_remote_config";
    private static final int PERIODIC_JOB_ID = 61907;
    private static final int RETRY_JOB_ID = 61908;
    private static final long INTERVAL_MS = TimeUnit.HOURS.toMillis(12);
    private static final long RETRY_DELAY_MS = TimeUnit.MINUTES.toMillis(30);
    private static final int MAX_RETRIES = 3;

    public static SessionRecord2 createRequestProvider(SettingsReader settings) {
        return new SessionRecord2.Builder()
                .setName(JOB_ID)
                .setLabel(JOB_ID)
                .setHost(JOB_ID + "_retry")
                .setPath(JOB_ID)
                .setLevel(PERIODIC_JOB_ID)
                .setCount(RETRY_JOB_ID)
                .setStartTime(INTERVAL_MS)
                .setEndTime(INTERVAL_MS / 2)
                .setTimeout(RETRY_DELAY_MS)
                .setPort(MAX_RETRIES)
                .setEnabled(true)
                .build();
    }
}
