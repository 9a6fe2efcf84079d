package com.alvotia.core;

/**
 * Runs the work of a job that started {@link JobTriggeredService}: the wake-up job hands the due
 * jobs to the platform, any other job id puts its stored job back in place. The job is finished
 * afterwards without a reschedule.
 */
public class JobWorkItemTask extends ThrowingTask {
    private final JobWorkItem item;
    private final int jobId;

    public JobWorkItemTask(JobWorkItem item, int jobId) {
        this.item = item;
        this.jobId = jobId;
    }

    @Override
    public void runTask() {
        try {
            ScheduledJobManager manager = ScheduledJobManager.getInstance(item.context);
            if (jobId == ConfigRegistry.JobSchedulerCodes.jobSchedulerCodeId()) {
                manager.processDueJobs();
            } else {
                manager.restoreJob(jobId);
            }
        } finally {
            item.service.jobFinished(item.parameters, false);
        }
    }
}
