/*
 * Translates between the SDK's job settings and Android's JobScheduler. toJobConfig copies a
 * JobInfo2 into a RetryPolicy; buildJobInfo and buildDefaultJobInfo turn the RetryPolicy held by a
 * TimestampedKey into a JobInfo whose extras putJobArgs writes; toIntent reads those extras back
 * from JobParameters into an Intent. Extra names come from ConfigRegistry, so the writing and
 * reading sides line up only while both use them. getVerbose selects persistable extras, otherwise
 * transient extras are used.
 */
package com.alvotia.core;

import android.app.job.JobInfo;
import android.app.job.JobParameters;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.BaseBundle;
import android.os.Bundle;
import android.os.PersistableBundle;

import java.util.concurrent.TimeUnit;

public class JobSchedulerUtils {
    private static final long DEFAULT_BACKOFF_MILLIS = TimeUnit.SECONDS.toMillis(30);

    /**
     * Enabled configs fill the timeout and expiry pair, others the interval and delay pair. Later
     * use differs from the names: maxRetries becomes the job id in buildDefaultJobInfo, endpoint
     * the intent action, batchSize the network type, secure the charging requirement, verbose
     * persistence and priority the backoff choice.
     */
    public static RetryPolicy toJobConfig(JobInfo2 config) {
        RetryPolicy.Builder requestBuilder = new RetryPolicy.Builder();
        if (config.getEnabled()) {
            requestBuilder.withTimeoutMs(config.getStartMillis()).withExpiresAt(config.getDeadline());
        } else {
            requestBuilder.withIntervalMs(config.getEndMillis()).withDelayMs(config.getTimeoutMs());
        }
        return requestBuilder.withMaxRetries(config.getLevel()).withEndpoint(config.getLabel()).withTag(config.getTag()).withBatchSize(config.getRetries()).withHandler(config.getSource()).withSecure(config.getVerbose()).withTargetClass(config.getTarget()).withPriority(config.getPriority()).withAsync(config.getCached()).withVerbose(config.getFlagged()).build();
    }

    public static JobInfo buildJobInfo(TimestampedKey timestampedKey, int jobId, ComponentName serviceComponent) {
        RetryPolicy requestConfig = timestampedKey.getSource();
        PayloadBlob job = requestConfig.getHandler();
        JobInfo.Builder builder = new JobInfo.Builder(jobId, serviceComponent);
        // A periodic job uses timeoutMs as its interval and expiresAt, when set, as the flex
        // window; otherwise a one-off job gets a minimum latency and a deadline only for positive
        // values, so intervalMs 5000 with delayMs 0 yields a 5 s delay and no deadline.
        if (requestConfig.hasTimeout()) {
            if (requestConfig.getExpiresAt() != null) {
                builder.setPeriodic(requestConfig.getTimeoutMs(), requestConfig.getExpiresAt().longValue());
            } else {
                builder.setPeriodic(requestConfig.getTimeoutMs());
            }
        } else {
            if (requestConfig.getIntervalMs() > 0) {
                builder.setMinimumLatency(requestConfig.getIntervalMs());
            }
            if (requestConfig.getDelayMs() > 0) {
                builder.setOverrideDeadline(requestConfig.getDelayMs());
            }
        }
        if (requestConfig.getVerbose()) {
            // JobInfo rejects transient extras on a persisted job, so this branch puts everything,
            // including the converted payload, in a PersistableBundle set with setExtras.
            PersistableBundle extrasBundle = new PersistableBundle();
            putJobArgs(extrasBundle, timestampedKey);
            if (job != null) {
                extrasBundle.putPersistableBundle(ConfigRegistry.JobExtraNames.jobBundleExtra(), BundleUtils.toPersistableBundle(job));
            }
            builder.setPersisted(true).setExtras(extrasBundle);
        } else {
            Bundle extrasBundle = new Bundle();
            putJobArgs(extrasBundle, timestampedKey);
            if (job != null) {
                extrasBundle.putBundle(ConfigRegistry.JobExtraNames.jobBundleExtra(), BundleUtils.toBundle(job));
            }
            builder.setTransientExtras(extrasBundle);
        }
        // Backoff starts at 30 seconds with the policy from mapBoolean; network type and charging
        // come from batchSize and secure.
        return builder.setBackoffCriteria(DEFAULT_BACKOFF_MILLIS, mapBoolean(requestConfig.getPriority())).setRequiredNetworkType(mapNetworkType(requestConfig.getBatchSize())).setRequiresCharging(requestConfig.getSecure()).build();
    }

    public static Intent toIntent(JobParameters jobParameters) {
        BaseBundle extras;
        // Persistable extras are preferred; the transient ones are read only when getExtras
        // returns null.
        if (jobParameters.getExtras() != null) {
            extras = jobParameters.getExtras();
        } else {
            extras = jobParameters.getTransientExtras();
        }
        // A missing action extra leaves the Intent with a null action.
        String action = extras.getString(ConfigRegistry.JobExtraNames.jobActionExtra());
        Bundle intentExtras = new Bundle();
        if (extras.containsKey(ConfigRegistry.JobExtraNames.jobBundleExtra())) {
            // The payload is read back with the accessor matching whichever bundle type the extras
            // turned out to be.
            if (extras instanceof PersistableBundle) {
                intentExtras.putAll(((PersistableBundle) extras).getPersistableBundle(ConfigRegistry.JobExtraNames.jobBundleExtra()));
            } else {
                intentExtras.putAll(((Bundle) extras).getBundle(ConfigRegistry.JobExtraNames.jobBundleExtra()));
            }
        }
        if (extras.containsKey(ConfigRegistry.SchedulerExtraNames.originalTimestampExtra())) {
            intentExtras.putLong(ConfigRegistry.SchedulerExtraNames.originalTimestampExtra(), extras.getLong(ConfigRegistry.SchedulerExtraNames.originalTimestampExtra()));
        }
        if (extras.containsKey(ConfigRegistry.SchedulerExtraNames.triggerTypeExtra())) {
            intentExtras.putString(ConfigRegistry.SchedulerExtraNames.triggerTypeExtra(), extras.getString(ConfigRegistry.SchedulerExtraNames.triggerTypeExtra()));
        }
        Intent callbackIntent = new Intent();
        callbackIntent.setAction(action);
        callbackIntent.putExtras(intentExtras);
        return callbackIntent;
    }

    public static JobInfo buildDefaultJobInfo(Context context, TimestampedKey timestampedKey) {
        RetryPolicy requestConfig = timestampedKey.getSource();
        // The job id is taken from maxRetries and the service class from targetClass.
        ComponentName serviceComponent = new ComponentName(context, requestConfig.getTargetClass());
        JobInfo.Builder builder = new JobInfo.Builder(requestConfig.getMaxRetries(), serviceComponent);
        PayloadBlob job = requestConfig.getHandler();
        if (requestConfig.getVerbose()) {
            PersistableBundle extrasBundle = new PersistableBundle();
            putJobArgs(extrasBundle, timestampedKey);
            if (job != null) {
                extrasBundle.putPersistableBundle(ConfigRegistry.JobExtraNames.jobBundleExtra(), BundleUtils.toPersistableBundle(job));
            }
            builder.setExtras(extrasBundle);
        } else {
            Bundle extrasBundle = new Bundle();
            putJobArgs(extrasBundle, timestampedKey);
            if (job != null) {
                extrasBundle.putBundle(ConfigRegistry.JobExtraNames.jobBundleExtra(), BundleUtils.toBundle(job));
            }
            builder.setTransientExtras(extrasBundle);
        }
        // A zero deadline lets the job run as soon as possible; no backoff, network or charging
        // constraint is set on this path.
        return builder.setOverrideDeadline(0L).build();
    }

    private static void putJobArgs(BaseBundle extras, TimestampedKey timestampedKey) {
        RetryPolicy requestConfig = timestampedKey.getSource();
        extras.putString(ConfigRegistry.JobExtraNames.jobActionExtra(), requestConfig.getEndpoint());
        extras.putString(ConfigRegistry.JobExtraNames.jobDescriptionExtra(), requestConfig.getTag());
        // Timestamp and trigger-type extras are added only when both intervalMs and delayMs are
        // positive; for intervalMs 5000 and delayMs 60000 the key's end time is stored with
        // trigger type job_scheduler, and toIntent later copies both into the Intent.
        if (requestConfig.getIntervalMs() > 0 && requestConfig.getDelayMs() > 0) {
            extras.putLong(ConfigRegistry.SchedulerExtraNames.originalTimestampExtra(), timestampedKey.getEndTime());
            extras.putString(ConfigRegistry.SchedulerExtraNames.triggerTypeExtra(), "job_scheduler");
        }
    }

    public static int mapNetworkType(int originalNetworkType) {
        // Values 1 to 3 pass through and any other value becomes 0, so a batchSize of 5 requests
        // network type 0.
        switch (originalNetworkType) {
            case 1:
                return 1;
            case 2:
                return 2;
            case 3:
                return 3;
            default:
                return 0;
        }
    }

    public static int mapBoolean(int value) {
        // Only 1 maps to 1; every other input, including negatives, maps to 0.
        return value == 1 ? 1 : 0;
    }
}
