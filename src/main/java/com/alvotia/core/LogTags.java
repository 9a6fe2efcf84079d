/*
 * Thin wrappers over android.util.Log; the variants that take a Context also write a line through
 * FileLogger.getInstance(context). Tags come from formatTag, e.g. formatTag("Sync") gives
 * "Alvotia:Sync", and a Class gives TAG plus its simple name.
 */
package com.alvotia.core;

import android.content.Context;
import android.util.Log;

import java.util.Arrays;
import java.util.Locale;

@SuppressWarnings("WeakerAccess")
public final class LogTags {

    public static final String TAG = "Alvotia";

    private LogTags() {}

    public static void logError(String tag, String message) {
        Log.e(tag, message);
    }

    public static void logWarning(String tag, String message) {
        Log.w(tag, message);
    }

    public static void logInfo(String tag, String message) {Log.i(tag, message); }

    public static void logDebug(String tag, String message) {Log.d(tag, message); }

    public static void logWarningAndReport(Context context, String tag, String message) {
        Log.w(tag, message);
        FileLogger.getInstance(context).log(message);
    }

    /**
     * Unlike logErrorAndReport, this appends the throwable's message to the file line, e.g. "save
     * failed. Error: disk full"; a null message is appended as "null".
     */
    public static void logWarningWithReport(Context context, String tag, String message, Throwable throwable) {
        Log.w(tag, message, throwable);
        FileLogger.getInstance(context).log(message + ". Error: " + throwable.getMessage());
    }

    public static void logErrorAndReport(Context context, String tag, String message, Throwable throwable) {
        Log.e(tag, message, throwable);
        // Only the message reaches the file; the throwable goes to Logcat alone.
        FileLogger.getInstance(context).log(message);
    }

    public static void logInfoAndReport(Context context, String tag, String message) {
        Log.i(tag, message);
        FileLogger.getInstance(context).log(message);
    }

    public static void logDebugAndReport(Context context, String tag, String message) {
        Log.d(tag, message);
        FileLogger.getInstance(context).log(message);
    }

    public static void logErrorWithCause(String tag, String message, Throwable throwable) {
        Log.e(tag, message, throwable);
    }

    public static void logWarningWithCause(String tag, String message, Exception e) {
        Log.w(tag, message, e);
    }

    public static void logCriticalError(String tag, Throwable throwable) {
        // Checks the field directly but then reads it through getContext(). With a context, the
        // file line carries the message and the whole stack trace; without one, only Logcat is
        // used.
        if (ContextHolder.context != null) {
            String message = String.format(Locale.US, "Alvotia critical error: %s\nStacktrace: %s", throwable.getMessage(),
                    Arrays.toString(throwable.getStackTrace()));
            logErrorAndReport(ContextHolder.getContext(), tag, message, throwable);
        } else {
            logErrorWithCause(tag, "Alvotia critical error", throwable);
        }
    }

    public static String formatTag(String tag) {
        return TAG + ":" + tag;
    }

    public static String formatTag(Class<?> tag) {
        return TAG + ":" + tag.getSimpleName();
    }

    public static String forClass(Class<?> tag) {
        return formatTag(tag);
    }
}
