/*
 * Job-based counterpart of LocationReceiver: it turns the job parameters back into an Intent via
 * JobSchedulerUtils and passes it to ReceiverHandler without a pending result.
 */
package com.alvotia.core;

import android.app.job.JobParameters;
import android.app.job.JobService;

public class LocationReceiverJobService extends JobService {

    private static final String TAG = LogTags.formatTag(LocationReceiverJobService.class);
    private ReceiverHandler receiverHandler;

    @Override
    public boolean onStartJob(JobParameters params) {
        if (!FeatureGate.isEnabled()) {
            return false;
        }
        if (receiverHandler == null) {
            receiverHandler = ReceiverHandler.getInstance();
        }

        receiverHandler.handle(this, JobSchedulerUtils.toIntent(params), null);
        // False marks the job as done once this call returns.
        return false;
    }

    @Override
    public boolean onStopJob(JobParameters params) {
        return false;
    }
}
