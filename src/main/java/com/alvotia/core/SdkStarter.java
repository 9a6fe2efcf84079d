/*
 * Starts the SDK in one of two ways: the options overload hands initialization to the shared sdk
 * module. The context-only overload cancels the jobs held by the scheduled job manager, on newer
 * platforms, and then those held by the Collector.
 */
package com.alvotia.core;

import android.content.Context;

import com.alvotia.AlvotiaOptions;

public class SdkStarter implements SdkInitializer2 {
    private static final String logTag = LogTags.formatTag(SdkStarter.class);

    @Override
    public void start(Context ctx, AlvotiaOptions opt) {
        CoreModules.sdkModule.initialize(ctx, opt);
    }

    @Override
    public void start(Context ctx) {
        // Any Throwable is swallowed, so a failure in the first block also skips the Collector
        // step and the caller sees no error.
        try {
            if (ValidationUtils.isSdkAtLeast26()) {
                final ScheduledJobManager manager = ScheduledJobManager.getInstance(ctx);
                manager.loadJobs();
                manager.cancelAll();
            }

            final Collector scheduler = Collector.getInstance(ctx);
            scheduler.reload();
            scheduler.cancelAll();
        } catch (Throwable ignore) {}
    }
}
