/*
 * Narrows the handler callbacks to two abstract hooks, so a subclass handles a payload batch in
 * one method and an error in the other.
 */
package com.alvotia.core;

public abstract class AbstractEventHandler extends BaseHandler<PayloadBatch> {

    public AbstractEventHandler(BaseComponent component) {
        super(component);
    }

    @Override
    public void onEvent(PayloadBatch event) {
        handleFirstEvent(event);
    }

    @Override
    public void onError(SdkError error) {
        handleSecondEvent(error);
    }

    public abstract void handleFirstEvent(PayloadBatch event);
    public abstract void handleSecondEvent(SdkError error);
}
