/*
 * Schedules LocationJobService through the platform JobScheduler when attached to a Context, and
 * cancels it on detach. Both steps use the same job ID from ConfigRegistry.ServiceCodes.
 */
package com.alvotia.core;

import android.app.job.JobInfo;
import android.app.job.JobScheduler;
import android.content.ComponentName;
import android.content.Context;

public class LocationJobScheduler implements AttachListener {
    private static final String TAG = LogTags.formatTag(LocationJobScheduler.class);

    public LocationJobScheduler() {
    }

    @Override
    public void onAttach(Context context) {
        // Does nothing below API 26, or while the service reports it is already running, so an
        // active job is not scheduled again.
        if (!ValidationUtils.isSdkAtLeast26() || LocationJobService.isJobServiceRunning())
            return;

        JobScheduler jobScheduler = (JobScheduler) context.getSystemService(Context.JOB_SCHEDULER_SERVICE);
        if (jobScheduler != null) {
            ComponentName serviceName = new ComponentName(context, LocationJobService.class);
            JobInfo.Builder jobBuilder = new JobInfo.Builder(ConfigRegistry.ServiceCodes.serviceCodeId(), serviceName);
            // A zero override deadline lets the job run as soon as the scheduler allows, without
            // waiting for any constraints.
            jobBuilder.setOverrideDeadline(0);

            // JobScheduler replaces any pending job that has the same ID.
            jobScheduler.schedule(jobBuilder.build());
        }
    }

    @Override
    public void onDetach(Context context) {
        if (ValidationUtils.isSdkAtLeast26()) {
            JobScheduler jobScheduler = (JobScheduler) context.getSystemService(Context.JOB_SCHEDULER_SERVICE);
            if (jobScheduler != null) {
                // Cancels by the same ID used in onAttach. This runs even if nothing was
                // scheduled, which is harmless for JobScheduler.
                jobScheduler.cancel(ConfigRegistry.ServiceCodes.serviceCodeId());
            }
        }
    }
}
