/*
 * Base class for named modules that start once, after their dependencies. initialize sets the flag
 * under the lock and then initializes each dependency in order. It then runs onPreInit,
 * onInitialize and onPostInit on the calling thread and queues onInitializeAsync on the background
 * executor. A Throwable from any of these steps goes to reportError instead of propagating. reset
 * runs onPreReset and clears the flag, so a later initialize runs again.
 */
package com.alvotia.core;

import android.content.Context;

import com.alvotia.AlvotiaOptions;

import java.util.Arrays;
import java.util.List;

public class Module {

    private static final String TAG = LogTags.formatTag(Module.class);

    private final String name;
    private final List<Module> dependencies;
    /**
     * Volatile so that a disable on one thread is seen by an initialize running on another;
     * isSupportedBySdk returns this value.
     */
    private volatile boolean enabled = true;
    /**
     * Read and written only while holding this object's lock.
     */
    private boolean initialized;

    public Module(String name, Module... dependencies) {
        this.name = name;
        // Arrays.asList gives a fixed-size list backed by the varargs array.
        this.dependencies = Arrays.asList(dependencies);
    }

    public String getName() {
        return name;
    }

    public boolean isEnabled() {
        return enabled;
    }

    public void enable() {
        enabled = true;
    }

    public void disable() {
        enabled = false;
    }

    public boolean isSupportedBySdk() {
        return enabled;
    }

    public synchronized void reset() {
        onPreReset();
        initialized = false;
    }

    public void initialize(final Context context, final AlvotiaOptions options) {
        // Setting the flag before leaving the lock lets only one caller continue. The hooks run
        // outside the lock, so no lock is held while dependencies initialize.
        synchronized (this) {
            if (initialized || !isSupportedBySdk()) {
                return;
            }
            // The flag stays true even if a later step throws, so a module that failed is not
            // retried until reset is called.
            initialized = true;
        }
        try {
            for (Module dependency : dependencies) {
                dependency.initialize(context, options);
            }
            // Checked again because the module may have been disabled while its dependencies ran.
            // In that case it stays marked initialized without running any hook.
            if (!isSupportedBySdk()) {
                return;
            }
            onPreInit();
            onInitialize(context, options);
            onPostInit();
            AlvotiaExecutors.getBackgroundExecutor().execute(new Runnable() {
                @Override
                public void run() {
                    try {
                        onInitializeAsync(context, options);
                    } catch (Throwable th) {
                        reportError(th);
                    }
                }
            });
        } catch (Throwable th) {
            reportError(th);
        }
    }

    public void onPreReset() {
    }

    public void onPreInit() {
    }

    public void onInitialize(Context context, AlvotiaOptions alvotiaOptions) {
    }

    public void onPostInit() {
    }

    public void onInitializeAsync(Context context, AlvotiaOptions alvotiaOptions) {
    }

    public void reportError(Throwable th) {
        LogTags.logErrorWithCause(TAG, name, th);
    }
}
