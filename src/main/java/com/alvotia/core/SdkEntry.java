/*
 * Entry points that start the SDK. Most public init methods lead to initInternal, which queues the
 * real work on a TaskChain with the secondary executor. That task checks the FeatureGate and skips
 * setup once initialized. Otherwise it loads region configuration, refreshes install state,
 * resolves options and records the app ID, then initModules starts each registered module and sets
 * the static initialized flag on success. Callbacks receive installation info, then onStart or
 * onFinish depending on that flag. initDefault instead starts the modules directly, without
 * options, and swallows every error.
 */
package com.alvotia.core;

import android.content.Context;
import android.os.SystemClock;

import com.alvotia.AlvotiaOptions;

import java.util.concurrent.atomic.AtomicBoolean;

public class SdkEntry {

  private static final String TAG = LogTags.forClass(SdkEntry.class);

  /**
   * Written by initModules inside the queued task and read through isInitialized, which decides
   * onStart versus onFinish.
   */
  private static boolean initialized = false;
  /**
   * Makes sure the startup duration is recorded only for the first initInternal call that gets
   * that far.
   */
  private static AtomicBoolean initStarted = new AtomicBoolean(false);

  public static boolean isEnabled() {
    return FeatureGate.isEnabled();
  }

  public static void initDefault(final Context appContext) {
    initAutoModules(appContext);
  }

  public static void initWithOptions(
      final Context appContext,
      final AlvotiaOptions alvotiaOptions) {

    initInternal(appContext, alvotiaOptions, null);
  }

  public static void initNoOptions(final Context appContext) {
    initInternal(appContext, null, null);
  }

  /**
   * Turns the feature gate off, then re-runs the automatic module start on the secondary runner;
   * initDefault itself checks neither the gate nor the initialized flag.
   */
  public static void restart(final Context appContext) {

    FeatureGate.setEnabled(false);
    final Context applicationContext = appContext.getApplicationContext();

    TaskChain.getInstance()
        .setExecutor(AlvotiaExecutors.getSecondaryRunner())
        .then(
            new ThrowingTask() {
              @Override
              public void runTask() {
                initDefault(applicationContext);
              }
            })
        .start();
  }

  public static boolean isInitialized() {
    return initialized;
  }

  /**
   * Any Throwable, including one from a module, ends the loop, so later modules in the list are
   * not started.
   */
  private static void initAutoModules(final Context appContext) {
    try {
      for (final SdkRegistry.SdkType type : SdkRegistry.getInstance().getSdkTypes()) {
        initModule(appContext.getApplicationContext(), type);
      }
    } catch (final Throwable ignore) {
      // Failures during automatic initialization are ignored
    }
  }

  /**
   * Only reports state, onStart if initialized and onFinish otherwise; it starts nothing.
   */
  public static void initWithCallback(final TaskCallback3 callback) {
    notifyCallback(callback);
  }

  public static void initSdk(
      final Context appContext,
      final AlvotiaOptions alvotiaOptions) {

    initModules(appContext, alvotiaOptions);
  }

  public static void initSdkWithCallback(
      final Context appContext,
      final TaskCallback3 callback) {

    initInternal(appContext, null, callback);
  }

  /**
   * The elapsed time spans from here to the compareAndSet below: starting the lifecycle monitor
   * and calling start() on the chain. If that took 3 ms, 3 is stored, once.
   */
  private static void initInternal(
      final Context appContext,
      final AlvotiaOptions alvotiaOptions,
      final TaskCallback3 callback) {

    try {
      final long timestamp = SystemClock.elapsedRealtime();
      final Context context = appContext.getApplicationContext();
      ActivityLifecycleMonitor.getInstance().start(appContext);

      TaskChain.getInstance()
          .setExecutor(AlvotiaExecutors.getSecondaryRunner())
          .then(
              new ThrowingTask() {
                @Override
                public void runTask() {
                  // When the gate is off, the task ends with onFinish and starts no module.
                  if (!FeatureGate.isEnabled()) {
                    Logger.warn(
                        "Alvotia SDK is disabled and won't auto initialize "
                            + "from any method call except Alvotia.init(). "
                            + "Please explicitly call InLoco.init() to re-enable the SDK");
                    if (callback != null) {
                      callback.onFinish();
                    }
                    return;
                  }
                  // A repeat call after success only reports: it sends installation info, then
                  // onStart through initWithCallback.
                  if (isInitialized()) {
                    if (callback != null) {
                      callback.onInstallationId(SdkInfo.getInstance().getInfo());
                      initWithCallback(callback);
                    }
                    return;
                  }
                  RegionConfigStore.getInstance().load(appContext);
                  InstallStateTracker.getInstance(appContext).refreshStatus();
                  // The passed options may be null; the result from SdkConfigManager, not the
                  // argument, decides the app ID and whether modules start.
                  AlvotiaOptions options =
                      SdkConfigManager.getInstance(context).updateOptions(alvotiaOptions);
                  final String appId = options != null ? options.getAppId() : null;
                  SdkInfo.getInstance().setAppId(appId);
                  if (callback != null) {
                    callback.onInstallationId(SdkInfo.getInstance().getInfo());
                  }
                  // Without an app ID no module starts and initialized stays false, so the
                  // callback below receives onFinish.
                  if (options != null && options.getAppId() != null) {
                    RuntimeEnvironment.getInstance()
                        .setInstalledAppsCollectionEnabled(
                            options.isInstalledAppsCollectionEnabled());
                    initSdk(context, options);
                  } else {
                    Logger.error("App ID not found. Please check if it is present in the" + " alvotia.xml file");
                  }
                  // Reached on both branches, so the callback hears onStart only if initModules
                  // completed.
                  initWithCallback(callback);
                }
              })
          .setExceptionHandler(ExceptionHandlers.DEFAULT)
          .start();

      if (initStarted.compareAndSet(false, true)) {
        final long elapsed = SystemClock.elapsedRealtime() - timestamp;
        TimestampHolder.getInstance().setTimestamp(elapsed);
      }
    } catch (final Throwable e) {
      // Errors thrown before or during queuing still reach the callback; its onFinish runs on the
      // secondary runner, not on the calling thread.
      Logger.errorWithCause("Failed to initialize Alvotia SDK", e);
      if (callback != null)
        TaskChain.getInstance()
            .setExecutor(AlvotiaExecutors.getSecondaryRunner())
            .then(
                new ThrowingTask() {
                  @Override
                  public void runTask() {
                    callback.onFinish();
                  }
                })
            .start();
    }
  }

  private static void initModules(
      final Context appContext,
      final AlvotiaOptions alvotiaOptions) {

    try {
      for (final SdkRegistry.SdkType type : SdkRegistry.getInstance().getSdkTypes()) {
        initModuleWithOptions(type, appContext.getApplicationContext(), alvotiaOptions);
      }
      // Set only after each module's initializer has returned without throwing.
      initialized = true;
    } catch (final Throwable e) {
      Logger.error("Alvotia SDK Initialization error: " + e.getMessage());
      // Passed to the default handler rather than rethrown, so the queued task goes on to
      // initWithCallback and reports onFinish.
      ExceptionHandlers.DEFAULT.uncaughtException(Thread.currentThread(), e);
    }
  }

  private static void notifyCallback(final TaskCallback3 callback) {
    if (callback == null) {
      return;
    }
    try {
      if (isInitialized()) {
        callback.onStart();
      } else {
        callback.onFinish();
      }
    } catch (final Throwable e) {
      Logger.warnWithCause("Could not complete operation", e);
    }
  }

  private static void initModuleWithOptions(
      final SdkRegistry.SdkType type,
      final Context appContext,
      final AlvotiaOptions alvotiaOptions) {

    final SdkDescriptor descriptor = SdkRegistry.getInstance().getDescriptor(type);
    if (descriptor == null) {
      return;
    }
    final SettingsCache cache =
        SettingsCache.getInstance(appContext);
    // A missing manifest component only logs a warning; the module still starts.
    if (!cache.containsAllKeys(descriptor.getRequiredComponents())) {
      Logger.warn(
          "Missing required manifest components for " + descriptor.getDescription() + ".");
    }
    final SdkInitializer2 initializer = descriptor.getInitializer();
    if (initializer != null) {
      initializer.start(appContext, alvotiaOptions);
    }
  }

  /**
   * Unlike initModuleWithOptions, this skips the manifest check and passes no options.
   */
  private static void initModule(final Context appContext, final SdkRegistry.SdkType type) {
    final SdkDescriptor descriptor = SdkRegistry.getInstance().getDescriptor(type);
    if (descriptor == null) {
      return;
    }
    final SdkInitializer2 initializer = descriptor.getInitializer();
    if (initializer != null) {
      initializer.start(appContext);
    }
  }
}
