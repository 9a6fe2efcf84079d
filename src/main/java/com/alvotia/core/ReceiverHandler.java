package com.alvotia.core;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * Hands the intents that reach the location receiver (and its job service) to the location
 * session once the SDK has started, as the location service does with the intents it is started
 * with.
 */
public class ReceiverHandler {

    private static final String TAG = LogTags.formatTag(ReceiverHandler.class);

    private static ReceiverHandler instance;

    public static synchronized ReceiverHandler getInstance() {
        if (instance == null) {
            instance = new ReceiverHandler();
        }
        return instance;
    }

    public void handle(final Context context, final Intent intent,
                       BroadcastReceiver.PendingResult pendingResult) {
        final RequestTimer pendingWork = new RequestTimer(context, TAG, pendingResult);
        pendingWork.scheduleTimeout();
        SdkEntry.initSdkWithCallback(context.getApplicationContext(), new TaskCallback3() {
            @Override
            public void onInstallationId(String installationId) {
                // noop
            }

            @Override
            public void onFinish() {
                pendingWork.finish();
            }

            @Override
            public void onStart() {
                try {
                    if (intent != null && intent.getAction() != null) {
                        SdkServices.getSessionStore().onStartWithExtras(intent.getAction(),
                                intent.getExtras());
                    }
                } catch (Throwable error) {
                    Clock2.getSimInfo().reportError(TAG, error, CoreModules.mainModule);
                } finally {
                    pendingWork.finish();
                }
            }
        });
    }
}
