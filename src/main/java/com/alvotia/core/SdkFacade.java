/*
 * Declares the SDK's five location modules as static Request objects and records their
 * dependencies. Every module also has alias constants, and all five are listed in modules. The
 * main module's initializer builds AlvotiaComponents for SdkServices, and the core module's async
 * initializer then starts settings, events and user info. Each Request sends uncaught and reported
 * errors to Clock2.getSimInfo().
 */
package com.alvotia.core;

import android.content.Context;

import com.alvotia.AlvotiaOptions;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class SdkFacade {

    private static final String TAG = LogTags.formatTag(SdkFacade.class);

    /**
     * Static fields run in textual order, and each later module names earlier ones as
     * dependencies, so moving a line above one it refers to would pass a null dependency.
     */
    public static final Request mainModule = createMainModule(CoreModules.sdkModule);
    public static final Request serviceModule = new Request("Location - Service", mainModule);
    public static final Request visitsModule = new Request("Location - Visits", mainModule, serviceModule);
    public static final Request reportingModule = new Request("Location - Reporting", mainModule, visitsModule);
    /**
     * The core module depends on all four other modules.
     */
    public static final Request core = createCoreModule(mainModule, serviceModule, visitsModule, reportingModule);

    /**
     * The alias constants are the same objects as the modules above; no new Request is created for
     * them.
     */
    public static final Request DEFAULT_QUEUE = mainModule;
    public static final Request SOURCE = mainModule;
    public static final Request scope = serviceModule;
    public static final Request EVENT_SOURCE = visitsModule;
    public static final Request QUEUE_KEY = visitsModule;
    public static final Request ERROR_SOURCE = reportingModule;
    public static final Request SDK_NAME = reportingModule;
    public static final Request SDK_CORE = core;

    /**
     * A mutable ArrayList copy of the five modules, listed in the order they are declared.
     */
    public static final List<Request> modules = new ArrayList<>(Arrays.asList(
            mainModule,
            serviceModule,
            visitsModule,
            reportingModule,
            core
    ));

    private static Request createMainModule(Module... dependencies) {
        // Anonymous subclass so that only the main module overrides onInitialize; it passes the
        // context, options and Clock2.getInner() to SdkServices.initialize.
        return new Request("Location - Main", dependencies) {
            @Override
            public void onInitialize(Context context, AlvotiaOptions alvotiaOptions) {
                SdkServices.initialize(new AlvotiaComponents(context, alvotiaOptions, Clock2.getInner()));
            }
        };
    }

    private static Request createCoreModule(Module... dependencies) {
        return new Request("Location - Sdk", dependencies) {
            @Override
            public void onInitializeAsync(Context context, AlvotiaOptions alvotiaOptions) {
                SdkServices.getSettings().start();
                SdkServices.getEvents().start();
                SdkServices.getUserInfo().start();
            }
        };
    }

    public static class Request extends Module implements Thread.UncaughtExceptionHandler {

        private Request(String name, Module... dependencies) {
            super(name, dependencies);
        }

        /**
         * Just calls the inherited initialize with the same arguments.
         */
        public void start(Context context, AlvotiaOptions options) {
            initialize(context, options);
        }

        /**
         * A module counts as supported only if both its own check and the core SDK module's check
         * pass.
         */
        @Override
        public boolean isSupportedBySdk() {
            return super.isSupportedBySdk() && CoreModules.sdkModule.isSupportedBySdk();
        }

        /**
         * Lets a Request act as a thread's uncaught-exception handler; the error is reported under
         * this class's tag with the module itself attached.
         */
        @Override
        public void uncaughtException(Thread thread, Throwable ex) {
            Clock2.getSimInfo().reportError(TAG, ex, this);
        }

        @Override
        public void reportError(Throwable th) {
            super.reportError(th);
            Clock2.getSimInfo().reportError(TAG, th, this);
        }
    }
}
