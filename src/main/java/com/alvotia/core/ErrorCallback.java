/*
 * Forwards each error it receives to the ErrorReporter given at construction, along with the
 * stored tag and request and a false final flag; with a null reporter, errors are dropped.
 */
package com.alvotia.core;

public class ErrorCallback implements TimingState.ErrorCallback
{
    private ErrorReporter reporter;
    private SdkFacade.Request request;
    private String tag;

    public ErrorCallback(ErrorReporter errorReporter, SdkFacade.Request request, String tag)
    {
        this.reporter = errorReporter;
        this.request = request;
        this.tag = tag;
    }

    @Override
    public void onError(Throwable exception)
    {
        if (reporter != null)
        {
            reporter.reportError(tag, exception, request, false);
        }
    }
}
