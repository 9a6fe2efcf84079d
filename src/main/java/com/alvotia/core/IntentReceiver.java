/*
 * Handles a broadcast by keeping it alive with a RequestTimer, starting the SDK and then
 * forwarding the intent's action and extras as a KeyBundle on a background executor. onReceive
 * builds the timer from the PendingResult and schedules its timeout before
 * SdkEntry.initSdkWithCallback runs. The SDK then calls back onStart, which queues an ActionTask,
 * or onFinish, which finishes the timer directly. Each path that ends the work calls
 * pendingWork.finish, including the error path of the task.
 */
package com.alvotia.core;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

public class IntentReceiver {
    private final String tag;

    /**
     * Carries the receiver, context, intent and timer from onReceive into the SDK callback and on
     * to the background task.
     */
    private static class Callback implements TaskCallback3 {
        private final Context context;
        private final Intent intent;
        public final IntentReceiver receiver;
        private final RequestTimer pendingWork;

        /**
         * Runs on the background executor once the SDK has called onStart.
         */
        private class ActionTask extends ThrowingTask {
            private final Callback callback;
            private ActionTask(Callback callback) {
                super();
                this.callback = callback;
            }

            @Override
            public void runTask() {
                try {
                    Intent intent = this.callback.intent;
                    // A null intent or a null action dispatches nothing, but the timer is still
                    // finished below.
                    if (intent != null && intent.getAction() != null) {
                        String action = this.callback.intent.getAction();
                        Bundle extras = this.callback.intent.getExtras();
                        // Known action names from ConfigRegistry each pick a fixed label. Any
                        // other action gets a label built from the action itself, for example
                        // "[Custom Action: foo]". The label reaches only prepare, which does
                        // nothing, so every branch forwards the same action and extras.
                        if (action.equals(ConfigRegistry.CommonIdentifierNames.primaryTokenName())) {
                            Callback callback = this.callback;
                            IntentReceiver.dispatch(callback.receiver, callback.context, action, "[Remote Config Request]", extras);
                        } else if (action.equals(ConfigRegistry.CommonIdentifierNames.secondaryTokenName())) {
                            Callback callback = this.callback;
                            IntentReceiver.dispatch(callback.receiver, callback.context, action, "[Remote Config Retry Request]", extras);
                        } else if (action.equals(ConfigRegistry.CommonCodeNames.errorNotifierName())) {
                            Callback callback = this.callback;
                            IntentReceiver.dispatch(callback.receiver, callback.context, action, "[Error Notifier Request]", extras);
                        } else if (action.equals(ConfigRegistry.CommonCodeNames.commonSixName())) {
                            Callback callback = this.callback;
                            IntentReceiver.dispatch(callback.receiver, callback.context, action, "[Error Notifier Retry Request]", extras);
                        } else if (action.equals(ConfigRegistry.CommonCodeNames.commonOneName())) {
                            Callback callback = this.callback;
                            IntentReceiver.dispatch(callback.receiver, callback.context, action, "[Events Request]", extras);
                        } else if (action.equals(ConfigRegistry.CommonCodeNames.eventsRetryName())) {
                            Callback callback = this.callback;
                            IntentReceiver.dispatch(callback.receiver, callback.context, action, "[Events Retry Request]", extras);
                        } else if (action.equals(ConfigRegistry.CommonCodeNames.commonIdentifierName())) {
                            Callback callback = this.callback;
                            IntentReceiver.dispatch(callback.receiver, callback.context, action, "[Critical Events Request]", extras);
                        } else if (action.equals(ConfigRegistry.CommonCodeNames.criticalEventsRetryName())) {
                            Callback callback = this.callback;
                            IntentReceiver.dispatch(callback.receiver, callback.context, action, "[Critical Events Retry Request]", extras);
                        } else if (action.equals(ConfigRegistry.SmallCodeNames.firstTokenName())) {
                            Callback callback = this.callback;
                            IntentReceiver.dispatch(callback.receiver, callback.context, action, "[Device Data Manager Request]", extras);
                        } else if (action.equals(ConfigRegistry.SmallCodeNames.secondTokenName())) {
                            Callback callback = this.callback;
                            IntentReceiver.dispatch(callback.receiver, callback.context, action, "[Device Data Manager Retry Request]", extras);
                        } else {
                            Callback callback = this.callback;
                            IntentReceiver.dispatch(callback.receiver, callback.context, action, "[Custom Action: " + action + "]", extras);
                        }
                    }
                } catch (Throwable error) {
                    // Errors are reported under this receiver's tag. The finally keeps finish
                    // running even if reporting throws, and the return stops the call below from
                    // finishing the timer a second time.
                    try {
                        Clock2.getSimInfo().reportError(IntentReceiver.getTag(this.callback.receiver), error, CoreModules.mainModule);
                    } finally {
                        this.callback.pendingWork.finish();
                    }
                    return;
                }
                this.callback.pendingWork.finish();
            }
        }

        Callback(IntentReceiver intentReceiver, Intent intent, Context context, RequestTimer pendingWork) {
            this.receiver = intentReceiver;
            this.intent = intent;
            this.context = context;
            this.pendingWork = pendingWork;
        }

        @Override
        public void onFinish() {
            this.pendingWork.finish();
        }

        @Override
        public void onStart() {
            IntentReceiver.submit(new ActionTask(this));
        }

        @Override
        public void onInstallationId(String str) {
        }
    }

    /**
     * The label goes to prepare, and the action and extras travel together in a KeyBundle
     * submitted to Clock2.getBluetoothInfo().
     */
    private void handleAction(final Context context, final String action, String label, final Bundle bundle) {
        prepare(context, label);
        Clock2.getBluetoothInfo().submit(new KeyBundle(action, bundle));
    }

    private static void submit(ThrowingFunction task) {
        // Chains the task onto the shared background executor, with CoreModules.mainModule as its
        // callback.
        TaskChain.create().executor(AlvotiaExecutors.getBackgroundExecutor()).task(task).callback(CoreModules.mainModule).execute();
    }

    /**
     * Static bridge that lets the nested task reach the private handleAction.
     */
    public static void dispatch(IntentReceiver intentReceiver, Context context, String action, String label, Bundle bundle) {
        intentReceiver.handleAction(context, action, label, bundle);
    }

    private void prepare(Context context, String label) {
        // No-op.
    }

    public static String getTag(IntentReceiver intentReceiver) {
        return intentReceiver.tag;
    }

    public static IntentReceiver getInstance() {
        // Uses the supplier registered in ObjectRegistry if there is one, and otherwise builds a
        // default receiver. Either way, each call returns a new object.
        Factories.Supplier<IntentReceiver> supplier = (Factories.Supplier<IntentReceiver>) ObjectRegistry.get(IntentReceiver.class);
        return supplier == null ? new IntentReceiver() : (IntentReceiver) supplier.create();
    }

    public void onReceive(Context context, Intent intent, BroadcastReceiver.PendingResult pendingResult) {
        // The timer wraps the PendingResult, and its timeout is scheduled before SDK
        // initialisation starts, so it covers both initialisation and the queued task.
        RequestTimer pendingWork = new RequestTimer(context, "", pendingResult);
        pendingWork.scheduleTimeout();
        // The application context is used for initialisation, while the original context is kept
        // for dispatch.
        SdkEntry.initSdkWithCallback(context.getApplicationContext(), new Callback(this, intent, context, pendingWork));
    }

    public IntentReceiver() {
        // The tag is computed once per instance and is used when reporting task errors.
        this.tag = LogTags.formatTag(IntentReceiver.class);
    }
}
