/*
 * Runs the location start and stop sequence as a scheduled job, but only when FeatureGate is
 * enabled; each callback posts its work to the secondary runner through TaskChain and returns at
 * once. The start task loads region config, sets the static running flag, gets a dispatcher and an
 * error reporter from Clock2, broadcasts a start and dispatches a DefaultCallback. The stop task
 * broadcasts a stop, dispatches a StopEvent and clears the flag.
 */
package com.alvotia.core;

import android.app.job.JobParameters;
import android.app.job.JobService;
import android.content.Context;

public class LocationJobService extends JobService {

    private static final String TAG = LogTags.formatTag(LocationJobService.class);

    /**
     * Static so isJobServiceRunning needs no instance; it is set only inside the posted tasks, so
     * it can still read false just after onStartJob returns true.
     */
    private static boolean running = false;

    private ErrorReporter errorNotifier;
    private TaskDispatcher eventStream;

    public static boolean isJobServiceRunning() {
        return running;
    }

    private static void postToAlvotiaThread(ThrowingTask task) {
        TaskChain.getInstance()
                .runOn(AlvotiaExecutors.getSecondaryRunner())
                .withTask(task)
                .start();
    }

    @Override
    public boolean onStartJob(final JobParameters params) {
        if (!FeatureGate.isEnabled()) {
            return false;
        }

        postToAlvotiaThread(new ThrowingTask() {
            @Override
            public void runTask() {
                try {
                    Context context = getApplicationContext();
                    RegionConfigStore.getInstance().load(context);
                    running = true;
                    eventStream = Clock2.getBluetoothInfo();
                    errorNotifier = Clock2.getSimInfo();
                    BroadcastSender.BroadcastSenderHelper.sendStartBroadcast(context);
                    eventStream.dispatch(new DefaultCallback());
                    // Unlike LocationService, which forwards the start intent's action and extras,
                    // the job passes a fixed action name from ConfigRegistry and no extras.
                    SdkServices.getSessionStore().onStartWithExtras(ConfigRegistry.ServiceStateNames.serviceRandomAction(), null);
                } catch (Throwable e) {
                    uncaughtException(e, params);
                }
            }
        });

        // True tells JobScheduler the job is still running after this returns, because the real
        // work happens on the posted task.
        return true;
    }

    @Override
    public boolean onStopJob(final JobParameters params) {
        if (!FeatureGate.isEnabled()) {
            return false;
        }

        postToAlvotiaThread(new ThrowingTask() {
            @Override
            public void runTask() {
                try {
                    BroadcastSender.BroadcastSenderHelper.sendStopBroadcast(getApplicationContext());
                    eventStream.dispatch(new StopEvent());
                    running = false;
                } catch (Throwable e) {
                    uncaughtException(e, params);
                }
            }
        });

        // False asks JobScheduler not to reschedule the stopped job.
        return false;
    }

    private void uncaughtException(Throwable e, JobParameters params) {
        try {
            if (eventStream != null) {
                eventStream.dispatch(new StopEvent());
            } else {
                // With no dispatcher, the start task failed before one was fetched, so the job is
                // ended directly, with false meaning no reschedule.
                jobFinished(params, false);
            }
            errorNotifier.reportError(TAG, e, SdkFacade.ERROR_SOURCE);
        } catch (Throwable throwable) { // NOPMD
            // Out of luck
        }
    }

}
