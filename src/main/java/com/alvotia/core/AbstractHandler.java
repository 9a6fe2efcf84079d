package com.alvotia.core;

public abstract class AbstractHandler extends BaseHandler<TimedValue> {

    public AbstractHandler(BaseComponent vessel) {
        super(vessel);
    }

    @Override
    public void onEvent(TimedValue event) {
        handleEvent(event);
    }

    @Override
    public void onSignal(SdkError signal) {
        handleSignal(signal);
    }

    public abstract void handleEvent(TimedValue event);
    public abstract void handleSignal(SdkError signal);
}
