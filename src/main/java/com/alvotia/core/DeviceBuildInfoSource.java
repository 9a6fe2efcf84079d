/*
 * Supplies the install source by asking the AppInfoProvider, and initialises ContextHolder with
 * the given context on construction.
 */
package com.alvotia.core;

import android.content.Context;
import android.util.Log;

public class DeviceBuildInfoSource implements BuildInfoSource {
    private static final String TAG = LogTags.formatTag(DeviceBuildInfoSource.class);
    private final AppInfoProvider appInfoProvider;

    public DeviceBuildInfoSource(Context context, AppInfoProvider appInfoProvider) {
        ContextHolder.init(context);
        this.appInfoProvider = appInfoProvider;
    }

    @Override
    public InstallSource getInstallSource() {
        try {
            // Any Throwable is logged as a warning and turned into null, so callers must handle a
            // null install source.
            return appInfoProvider.getLastLocation();
        } catch (Throwable t) {
            Log.w(TAG, "Install source unavailable", t);
            return null;
        }
    }
}
