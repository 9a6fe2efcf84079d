package com.alvotia;

import com.alvotia.core.PayloadRequestFactory;
import com.alvotia.core.SdkServices;
import com.alvotia.core.ThrowingTask;

public class TrackLocalizedEventTask extends ThrowingTask {
    public final TrackLocalizedEventCallback owner;

    public TrackLocalizedEventTask(TrackLocalizedEventCallback trackLocalizedEventCallback) {
        this.owner = trackLocalizedEventCallback;
    }

    @Override
    public void runTask() {
        EventProperties eventProperties;
        // The event name and properties are sent as one payload; null properties give a null map.
        SdkServices.getPackageInfo().send(new PayloadRequestFactory(this.owner.eventName, (eventProperties = this.owner.properties) != null ? eventProperties.toMap() : null));
    }
}
