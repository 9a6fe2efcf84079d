/*
 * Reports debugging state: whether a debugger is connected right now, and whether the application
 * info marks the app debuggable.
 */
package com.alvotia.core;

import android.content.Context;
import android.os.Debug;

public class DebugChecks {
    public static Boolean isDebuggerAttached() {
        return Debug.isDebuggerConnected();
    }

    public static Boolean isAppDebuggable() {
        Context context = ContextHolder.getContext();
        if (context != null) {
            // 2 is ApplicationInfo.FLAG_DEBUGGABLE
            return Boolean.valueOf((context.getApplicationInfo().flags & 2) != 0);
        }
        // Null rather than false when ContextHolder supplies no Context, so callers can tell
        // "unknown" from "not debuggable".
        return null;
    }
}
