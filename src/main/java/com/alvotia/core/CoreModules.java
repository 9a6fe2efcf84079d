/*
 * Builds the SDK's core modules as static singletons in dependency order, each handed the modules
 * it depends on, and gives each its start-up hooks. The main module initialises the shared
 * context, logging, preference migration and the Clock2 component registry, then resets or sets up
 * device components. The other modules set up or start their own Clock2 components, once
 * synchronously and again in the asynchronous hook. Errors passed to reportError go to Clock2's
 * getSimInfo component against sdkModule, and every non-sdk module counts as supported only while
 * sdkModule is.
 */
package com.alvotia.core;

import android.content.Context;

import com.alvotia.AlvotiaOptions;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class CoreModules {

    private static final String TAG = LogTags.formatTag(CoreModules.class);

    /**
     * Static initialisers run top to bottom, so each module is created after every module passed
     * to it as a dependency; moving a field above one it uses would pass null as that dependency.
     */
    public static final CoreModule mainModule = createMainModule();
    public static final CoreModule streamModule = createStreamModule(mainModule);
    public static final CoreModule remoteConfigModule = createRemoteConfigModule(mainModule, streamModule);
    public static final CoreModule configurationModule = createConfigurationModule(mainModule, streamModule, remoteConfigModule);
    public static final CoreModule errorUploadModule = createErrorUploadModule(mainModule, streamModule, configurationModule);
    public static final CoreModule eventsModule = createEventsModule(mainModule, streamModule, configurationModule);
    public static final CoreModule sdkModule = createSdkModule(mainModule, streamModule, remoteConfigModule, configurationModule, errorUploadModule, eventsModule);

    /**
     * The order of this list is the order in which initModules enables and resets the modules.
     */
    public static final List<CoreModule> modules = new ArrayList<>(Arrays.asList(
            mainModule,
            streamModule,
            remoteConfigModule,
            errorUploadModule,
            eventsModule,
            sdkModule
    ));

    public static String getTag() {
        return TAG;
    }

    /**
     * Enables, then resets, each listed module before moving on to the next.
     */
    static public void initModules() {
        for (Module m : modules) {
            m.enable();
            m.reset();
        }
    }

    private static CoreModule createMainModule(CoreModule... dependencies) {
        return new CoreModule("Common - Main", dependencies) {
            @Override
            public void onInitialize(Context context, AlvotiaOptions alvotiaOptions) {
                ContextHolder.init(context);
                DeviceInfo3.addKnownCodes();
                SdkConfig2.setLoggingEnabled(alvotiaOptions.isLogEnabled());
                SdkVersionStore.saveSdkVersion(context, 61900);
                PreferencesMigrator.migrate(context);
                ComponentFactory componentFactory = new ComponentFactory.Builder().withContext(context).build();
                // Registration happens before every Clock2 getter call in this method.
                Clock2.register(new SdkComponents(context, alvotiaOptions, componentFactory));

                com.alvotia.core.Logger.logToContext(context, "Alvotia SDK 6.19.0 is running");

                // A missing application ID logs an error and disables sdkModule; a malformed one
                // only logs an error. The rest of this hook runs in both cases.
                if (ValidationUtils.isEmpty(alvotiaOptions.getAppId())) {
                    com.alvotia.core.Logger.error("Error: Alvotia.init(...) called without application ID. You must call " +
                            "Alvotia.init(...) with a valid application ID on the AlvotiaOptions or the alvotia.xml file in order " +
                            "to correctly initialize the Alvotia SDK.");
                    sdkModule.disable();
                } else if (!ValidationUtils.isValidPattern(alvotiaOptions.getAppId())) {
                    com.alvotia.core.Logger.error("Error: Invalid application ID. You must call Alvotia.init(...) with a valid"
                            + " application ID on the AlvotiaOptions or the alvotia.xml file");
                }

                SettingsReader settings = Clock2.getStorageInfo();
                Controller networkConfig = Clock2.getNetworkConfig();
                WakeupScheduler.schedule(Clock2.getInstallInfo(), alvotiaOptions, settings);
                // The network controller first takes the settings read above and is then reset.
                networkConfig.handleResult(settings);
                networkConfig.reset();
                Clock2.getBluetoothInfo().setUp();
                Clock2.getWifiInfo().reset();
                Clock2.getLocationState().reset();
                Clock2.getAudioInfo().stop();
                Clock2.getCellInfo().reset();
            }

            @Override
            public void reportError(Throwable th) {
                // Besides the shared reporting done by CoreModule.reportError, a main-module
                // failure also disables sdkModule.
                super.reportError(th);
                sdkModule.disable();
            }

            @Override
            public void onInitializeAsync(Context context, AlvotiaOptions alvotiaOptions) {
                Clock2.getUsageStats().start();
                Clock2.getSecurityInfo().start();

                // Carrier lookup and logging of a non-empty installation ID happen only when SDK
                // logging is enabled.
                if (alvotiaOptions.isLogEnabled()) {
                    Clock2.getCarrier().execute();
                    String installationId = InstallationIdStore.getInstance().getInstallationId();
                    if (!ValidationUtils.isEmpty(installationId)) {
                        com.alvotia.core.Logger.info("Installation Id: " + installationId);
                    }
                }
            }
        };
    }

    private static CoreModule createStreamModule(CoreModule... dependencies) {
        // A module with no hooks of its own; in this file it serves only as a dependency of the
        // modules created after it.
        return new CoreModule("Common - Stream", dependencies);
    }

    private static CoreModule createRemoteConfigModule(CoreModule... dependencies) {
        return new CoreModule("Common - Remote Configuration", dependencies) {
            @Override
            public void onInitialize(Context context, AlvotiaOptions alvotiaOptions) {
                Clock2.getGpsInfo().onStart();
            }

            @Override
            public void onInitializeAsync(Context context, AlvotiaOptions alvotiaOptions) {
                Clock2.getGpsInfo().onStop();
            }
        };
    }

    private static CoreModule createConfigurationModule(CoreModule... dependencies) {
        return new CoreModule("Common - Configuration", dependencies) {
            @Override
            public void onInitialize(Context context, AlvotiaOptions alvotiaOptions) {
                Clock2.getOsInfo().setUp();
                Clock2.getPowerState().close();
            }

            @Override
            public void onInitializeAsync(Context context, AlvotiaOptions alvotiaOptions) {
                Clock2.getOsInfo().start();
            }
        };
    }

    private static CoreModule createErrorUploadModule(CoreModule... dependencies) {
        return new CoreModule("Common - Error Upload", dependencies) {
            @Override
            public void onInitialize(Context context, AlvotiaOptions alvotiaOptions) {
                Clock2.getSimInfo().setUp();
            }

            @Override
            public void onInitializeAsync(Context context, AlvotiaOptions alvotiaOptions) {
                Clock2.getSimInfo().start();
            }
        };
    }

    private static CoreModule createEventsModule(CoreModule... dependencies) {
        return new CoreModule("Common - Events", dependencies) {
            @Override
            public void onInitialize(Context context, AlvotiaOptions alvotiaOptions) {
                Clock2.getSensorState().setUp();
                Clock2.getSession().setUp();
            }

            @Override
            public void onInitializeAsync(Context context, AlvotiaOptions alvotiaOptions) {
                Clock2.getSensorState().start();
                Clock2.getWifiInfo().start();
                Clock2.getHardwareInfo().run();
                // Uncaught exceptions on the app-state component are reported under this module's
                // name against eventsModule, unlike CoreModule.uncaughtException, which uses the
                // CoreModules tag and sdkModule.
                Clock2.getAppState().setUncaughtExceptionHandler(new Thread.UncaughtExceptionHandler() {
                    @Override
                    public void uncaughtException(Thread thread, Throwable th) {
                        Clock2.getSimInfo().report(getName(), th, eventsModule);
                    }
                });
            }
        };
    }

    private static CoreModule createSdkModule(CoreModule... dependencies) {
        return new CoreModule("Common - Sdk", dependencies) {
            // Started in onPreReset, lapped in onPreInit, and read for the startup fingerprint in
            // onPostInit.
            private final Stopwatch valueHolder = new Stopwatch();
            // Whether onPreReset last ran on the main thread; copied into the fingerprint's
            // enabled flag.
            private boolean isMain;

            @Override
            public void onPreInit() {
                valueHolder.lap();
            }

            @Override
            public void onPostInit() {
                // Records SDK start-up as a fingerprint carrying the stopwatch's elapsed reading
                // and the thread flag, then submits it to the getBluetoothInfo component.
                Fingerprint fingerprint = new Fingerprint.Builder()
                        .setTimestamp(valueHolder.elapsed())
                        .setEnabled(isMain)
                        .setValue(ValueStrings.SDK_STARTUP)
                        .build();
                Clock2.getBluetoothInfo().submit(fingerprint);
            }

            @Override
            public void onInitializeAsync(Context context, AlvotiaOptions alvotiaOptions) {
                Clock2.getMemoryInfo().refresh();
                Clock2.getEventLog().invoke();
                Clock2.getClock().onResult();
            }

            @Override
            public void onPreReset() {
                valueHolder.start();
                isMain = ValidationUtils.isMainThread();
            }
        };
    }

    /**
     * Module subtype for every core module; its private constructor limits creation to the factory
     * methods above, and it sends error reports and uncaught exceptions to the getSimInfo
     * component with sdkModule.
     */
    public static class CoreModule extends Module implements Thread.UncaughtExceptionHandler {

        private CoreModule(String s, CoreModule... dependencies) {
            super(s, dependencies);
        }

        public void setupWithContext(Context context) {
            // Uses the options held by SdkConfigManager for this context rather than options
            // supplied by the caller.
            AlvotiaOptions options = SdkConfigManager.getInstance(context).getOptions();
            super.initialize(context, options);
        }

        /**
         * sdkModule answers from Module alone; any other core module is supported only when both
         * it and sdkModule are, so sdkModule losing support takes the rest with it.
         */
        @Override
        public boolean isSupportedBySdk() {
            //noinspection SimplifiableIfStatement
            if (equals(sdkModule)) {
                return super.isSupportedBySdk();
            } else {
                return super.isSupportedBySdk() && sdkModule.isSupportedBySdk();
            }
        }

        @Override
        public void uncaughtException(Thread thread, Throwable ex) {
            Clock2.getSimInfo().report(CoreModules.getTag(), ex, sdkModule);
        }

        @Override
        public void initialize(Context context, AlvotiaOptions options) {
            super.initialize(context, options);
        }

        /**
         * After Module's own handling, every error is also sent to the getSimInfo component under
         * the CoreModules tag.
         */
        @Override
        public void reportError(Throwable th) {
            super.reportError(th);
            Clock2.getSimInfo().report(CoreModules.getTag(), th, sdkModule);
        }
    }
}
