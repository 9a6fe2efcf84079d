/*
 * Adapts BaseHandler to TimedValue2 events and SdkError signals by forwarding each onEvent and
 * onSignal callback to an abstract method that subclasses implement.
 */
package com.alvotia.core;

public abstract class AbstractHandler extends BaseHandler<TimedValue2> {

    public AbstractHandler(BaseComponent vessel) {
        super(vessel);
    }

    @Override
    public void onEvent(TimedValue2 event) {
        handleEvent(event);
    }

    @Override
    public void onSignal(SdkError signal) {
        handleSignal(signal);
    }

    public abstract void handleEvent(TimedValue2 event);
    public abstract void handleSignal(SdkError signal);
}
