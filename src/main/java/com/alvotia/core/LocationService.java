/*
 * Started service that runs the same start and stop sequence as LocationJobService, tied to
 * onCreate and onDestroy; onBind returns null, so it cannot be bound. Each onStartCommand posts a
 * task. While SdkFacade.ERROR_SOURCE is enabled, that task passes the intent's action and extras
 * to the session store; otherwise it stops the dispatcher and the service. All work runs on the
 * secondary runner via TaskChain, and failures go to uncaughtException.
 */
package com.alvotia.core;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.IBinder;

public class LocationService extends Service {

    private static final String TAG = LogTags.formatTag(LocationService.class);

    private TaskDispatcher eventStream;

    @Override
    public IBinder onBind(final Intent intent) {
        return null;
    }

    private static void postToAlvotiaThread(ThrowingTask task) {
        TaskChain.getInstance()
                .runOn(AlvotiaExecutors.getSecondaryRunner())
                .withTask(task)
                .start();
    }

    /**
     * Without a dispatcher, stopSelf ends the service directly. The error is then reported either
     * way, and any further throwable is swallowed so it does not propagate out of the posted task.
     */
    private void uncaughtException(Throwable e) {
        try {
            if (eventStream != null) {
                eventStream.dispatch(new StopEvent());
            } else {
                stopSelf(); // stop as soon as possible
            }
            Clock2.getSimInfo().reportError(TAG, e, SdkFacade.ERROR_SOURCE);
        } catch (Throwable throwable) { // NOPMD
            // Out of luck
        }
    }

    @Override
    public void onCreate() {
        super.onCreate();

        if (!FeatureGate.isEnabled()) {
            // When disabled, the service stops at once and posts no start work.
            stopSelf();
            return;
        }

        postToAlvotiaThread(new ThrowingTask() {
            @Override
            public void runTask() {
                try {
                    Context context = getApplicationContext();
                    RegionConfigStore.getInstance().load(context);
                    eventStream = Clock2.getBluetoothInfo();
                    BroadcastSender.BroadcastSenderHelper.sendStartBroadcast(context);
                    eventStream.dispatch(new DefaultCallback());
                } catch (Throwable cause) {
                    uncaughtException(cause);
                }
            }
        });
    }

    @Override
    public void onDestroy() {
        if (!FeatureGate.isEnabled()) {
            return;
        }

        postToAlvotiaThread(new ThrowingTask() {
            @Override
            public void runTask() {
                try {
                    BroadcastSender.BroadcastSenderHelper.sendStopBroadcast(getApplicationContext());
                    eventStream.dispatch(new StopEvent());
                } catch (Throwable cause) {
                    uncaughtException(cause);
                }
            }
        });

        // The stop task is only queued here, so it may run after super.onDestroy has already
        // completed.
        super.onDestroy();
    }

    @Override
    public int onStartCommand(final Intent startIntent, int flags, final int startId) {
        if (!FeatureGate.isEnabled()) {
            stopSelf();
            return START_NOT_STICKY;
        }

        postToAlvotiaThread(new ThrowingTask() {
            @Override
            public void runTask() {
                try {
                    if (SdkFacade.ERROR_SOURCE.isEnabled()) {
                        ContextHolder.init(getApplicationContext());
                        if (startIntent != null) {
                            String intentAction = startIntent.getAction();
                            if (intentAction != null) {
                                SdkServices.getSessionStore().onStartWithExtras(intentAction, startIntent.getExtras());
                            }
                        }
                    } else {
                        eventStream.dispatch(new StopEvent());
                        stopSelf();
                    }
                } catch (Throwable cause) {
                    uncaughtException(cause);
                }
            }
        });

        // START_NOT_STICKY in both branches: if the process is killed, the service is not
        // recreated until a new start request arrives.
        return START_NOT_STICKY;
    }

}
