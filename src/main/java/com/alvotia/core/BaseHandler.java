package com.alvotia.core;

/**
 * Listener for one event type that also receives the errors sent to it as requests.
 * Subclasses override the callbacks they need under their own names; each event callback
 * falls through to the next, and so does each error callback.
 */
public abstract class BaseHandler<T extends Marker4> implements ResultHandler<T, SdkError> {

    private final BaseComponent source;

    public BaseHandler(BaseComponent source) {
        this.source = source;
    }

    @Override
    public void onEvent(T event) {
        onSuccess(event);
    }

    public void onSuccess(T event) {
        onResult(event);
    }

    public void onResult(T event) {
        onBatch(event);
    }

    public void onBatch(T event) {
        handle(event);
    }

    public void handle(T event) {
        onFailure(event);
    }

    public void onFailure(T event) {
    }

    @Override
    public void handle(SdkError error) {
        onError(error);
    }

    public void onError(SdkError error) {
        onSignal(error);
    }

    public void onSignal(SdkError error) {
        onEvent(error);
    }

    public void onEvent(SdkError error) {
        onFailure(error);
    }

    public void onFailure(SdkError error) {
    }
}
