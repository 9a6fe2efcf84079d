package com.alvotia;

import com.alvotia.core.Logger;
import com.alvotia.core.TaskCallback3;
import com.alvotia.core.TaskChain;
import com.alvotia.core.AlvotiaExecutors;

/**
 * Same flow as TrackEventCallback, but events are sent through the package-info service, and no
 * completion step or module is attached, so success is not logged.
 */
public class TrackLocalizedEventCallback implements TaskCallback3 {
    public final String eventName;
    public final EventProperties properties;

    public TrackLocalizedEventCallback(String eventName2, EventProperties eventProperties) {
        this.eventName = eventName2;
        this.properties = eventProperties;
    }

    @Override // com.alvotia.core.TaskCallback3
    public void onFinish() {
        Logger.warn("SDK initialization unsuccessful. Check the logs for more details.");
    }

    @Override // com.alvotia.core.TaskCallback3
    public void onStart() {
        // The send runs on the background executor, so onStart returns quickly.
        TaskChain.create()
                .on(AlvotiaExecutors.getBackgroundExecutor())
                .then(new TrackLocalizedEventTask(this))
                .execute();
    }

    @Override // com.alvotia.core.TaskCallback3
    public void onInstallationId(String installationId) {}
}
