/*
 * Holds one shared uncaught-exception handler.
 */
package com.alvotia.core;

public final class ExceptionHandlers {

    private static final String TAG = LogTags.formatTag(ExceptionHandlers.class);

    /**
     * Only logs the throwable as a critical error. It does not pass the throwable to any other
     * handler.
     */
    public static final Thread.UncaughtExceptionHandler DEFAULT = new Thread.UncaughtExceptionHandler() {
        @Override
        public void uncaughtException(Thread thread, Throwable throwable) {
            LogTags.logCriticalError(TAG, throwable);
        }
    };

    private ExceptionHandlers() {
    }
}
