package com.alvotia.core;

/**
 * Reports errors encountered while requesting transitions over an executor.
 */
public class FailureReporter implements Runnable {

    public final TransitionFailureListener listener;

    public final Exception exception;

    public FailureReporter(
            TransitionFailureListener listener,
            Exception exception) {
        this.listener = listener;
        this.exception = exception;
    }

    @Override
    public void run() {
        listener.manager.reportTransitionErrorTo(listener.manager, listener.subscriptions, exception.getMessage());
    }

}
