/*
 * Static Android logging helpers under the tag "Alvotia". Each writes only when
 * SdkConfig2.isLoggingEnabled() is true; the cause variants append LocatedException's description
 * of the throwable to the message.
 */
package com.alvotia.core;

import android.content.Context;
import android.util.Log;

public final class Logger {
    private Logger() {}

    public static void warnWithCause(String message, Throwable throwable) {
        if (SdkConfig2.isLoggingEnabled())
            Log.w("Alvotia", message + ". " + LocatedException.describeThrowable(throwable));
    }

    public static void debug(String message) {
        if (SdkConfig2.isLoggingEnabled()) {
            Log.d("Alvotia", message);
        }
    }

    /**
     * Delegates with debugOnly false, so it logs whenever logging is enabled.
     */
    public static void info(String message) {
        infoIfEnabled(message, false);
    }

    public static void warn(String message) {
        if (SdkConfig2.isLoggingEnabled()) {
            Log.w("Alvotia", message);
        }
    }

    public static void error(String message) {
        if (SdkConfig2.isLoggingEnabled()) {
            Log.e("Alvotia", message);
        }
    }

    public static void logToContext(Context context, String message) {
        if (SdkConfig2.isLoggingEnabled()) {
            LogTags.logInfoAndReport(context, "Alvotia", message);
        }
    }

    /**
     * With debugOnly true the message is also dropped when isAppDebuggable returns null or false.
     */
    public static void infoIfEnabled(String message, boolean debugOnly) {
        Boolean isDebugging = DebugChecks.isAppDebuggable();
        if (SdkConfig2.isLoggingEnabled() && (!debugOnly || (isDebugging != null && isDebugging)))
            Log.i("Alvotia", message);
    }

    public static void errorWithCause(String message, Throwable throwable) {
        if (SdkConfig2.isLoggingEnabled())
            Log.e("Alvotia", message + ". " + LocatedException.describeThrowable(throwable));
    }
}
