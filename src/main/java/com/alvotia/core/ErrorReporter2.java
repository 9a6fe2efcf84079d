/*
 * Forwards reported errors to the wrapped ErrorReporter, tagged with CoreModules.streamModule, and
 * does nothing when no reporter was supplied.
 */
package com.alvotia.core;

public class ErrorReporter2 {
    private ErrorReporter reporter;

    public ErrorReporter2(ErrorReporter newReporter) {
        reporter = newReporter;
    }

    public void report(String origin, Throwable throwable) {
        ErrorReporter errorReporter = reporter;
        if (errorReporter != null) {
            errorReporter.reportError(origin, throwable, CoreModules.streamModule);
        }
    }
}
