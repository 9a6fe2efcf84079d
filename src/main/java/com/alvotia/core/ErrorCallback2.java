package com.alvotia.core;

/**
 * Forwards errors to the given reporter, tagged with a name and a module.
 */
public class ErrorCallback2 implements TimingState.ErrorCallback {
    private ErrorReporter reporter;
    private Module listener;
    private String name;

    public ErrorCallback2(ErrorReporter reporter, Module listener, String name) {
        this.reporter = reporter;
        this.listener = listener;
        this.name = name;
    }

    @Override
    public void onError(Throwable e) {
        if (reporter != null) {
            reporter.reportError(name, e, listener, false);
        }
    }
}
