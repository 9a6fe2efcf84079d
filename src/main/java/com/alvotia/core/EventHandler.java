/*
 * Adapts BaseHandler for SensorBatch: a batch is unpacked into its records and sent time for
 * onSamples, and a single SdkError goes to onSingle, so subclasses implement only these two
 * methods.
 */
package com.alvotia.core;

import java.util.Collection;

public abstract class EventHandler extends BaseHandler<SensorBatch> {

    public EventHandler(BaseComponent component) {
        super(component);
    }

    public abstract void onSingle(SdkError event);
    public abstract void onSamples(Collection<ProfileSnapshot> records, long sentAt);

    @Override
    public void onBatch(final SensorBatch event) {
        onSamples(event.getRecords(),event.getSentAt());
    }

    @Override
    public void onEvent(final SdkError event) {
        onSingle(event);
    }
}
