/*
 * Adapts BaseHandler callbacks for SnapshotConfig: onResult and onError forward each message
 * unchanged to processResult and processError, which subclasses must implement.
 */
package com.alvotia.core;

public abstract class AbstractEventHandler2 extends BaseHandler<SnapshotConfig> {

    public AbstractEventHandler2(BaseComponent parent) {
        super(parent);
    }

    @Override
    public void onResult(SnapshotConfig msg) { processResult(msg); }

    @Override
    public void onError(SdkError msg) { processError(msg); }

    public abstract void processResult(SnapshotConfig configModel);
    public abstract void processError(SdkError orchestratorErrorEvent);
}
