package com.alvotia;

import com.alvotia.core.Clock2;
import com.alvotia.core.StringMapEntry;
import com.alvotia.core.ThrowingTask;

public class TrackEventTask extends ThrowingTask {
    public final TrackEventCallback owner;

    public TrackEventTask(TrackEventCallback trackEventCallback) {
        this.owner = trackEventCallback;
    }

    @Override
    public void runTask() {
        EventProperties eventProperties;
        // Null properties are passed as a null map, not as an empty one; the owner's fields are
        // read only when the task runs.
        Clock2.getBluetoothInfo().dispatchEvent(new StringMapEntry(this.owner.eventName, (eventProperties = this.owner.properties) != null ? eventProperties.toMap() : null));
    }
}
