package com.alvotia;

import com.alvotia.core.CoreModules;
import com.alvotia.core.TaskCallback3;
import com.alvotia.core.TaskChain;
import com.alvotia.core.AlvotiaExecutors;
import com.alvotia.core.ThrowingTask;
import com.alvotia.core.Logger;

/**
 * Holds an event until SDK start-up succeeds, then queues it; if start-up fails the event is
 * dropped with only a warning.
 */
public class TrackEventCallback implements TaskCallback3 {
    public final String eventName;
    public final EventProperties properties;

    public TrackEventCallback(String eventName2, EventProperties eventProperties) {
        this.eventName = eventName2;
        this.properties = eventProperties;
    }

    @Override // com.alvotia.core.TaskCallback3
    public void onFinish() {
        Logger.warn("SDK initialization unsuccessful. Check the logs for more details.");
    }

    @Override // com.alvotia.core.TaskCallback3
    public void onStart() {
        // Tracking runs on the background executor; the success log runs only after the tracking
        // task completes.
        TaskChain.create()
                .on(AlvotiaExecutors.getBackgroundExecutor())
                .then(new TrackEventTask(this))
                .onComplete(new ThrowingTask() {
                    @Override
                    public void runTask() {
                        // The success log prints the properties object through string
                        // concatenation, so null properties print as "null".
                        Logger.infoIfEnabled("Event logged successfully: " + TrackEventCallback.this.eventName + " " + TrackEventCallback.this.properties, true);
                    }
                })
                .withModule(CoreModules.mainModule)
                .execute();
    }

    /**
     * The installation id is not needed for tracking, so it is ignored.
     */
    @Override // com.alvotia.core.TaskCallback3
    public void onInstallationId(String installationId) {}
}
