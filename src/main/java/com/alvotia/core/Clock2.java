/*
 * Static service locator for the SDK. register stores a ServiceComponents object in
 * DependencyProvider under one fixed key, core() fetches it and casts it back, and each public
 * getter asks it for one numbered component. Three getters (getDeviceInfo, getNetworkConfig and
 * getInstallInfo) go one level deeper through getInner, which reads component 14 as an
 * SdkComponents3 and asks it for one of its own members. A NullPointerException raised while
 * fetching, including one from core() yielding null before register or after reset, makes the
 * getter return whatever lookup builds for that interface instead of throwing.
 */
package com.alvotia.core;

public class Clock2 {

  /**
   * Passed as the last argument to ProxyFactory.createDefaultProxy for every fallback proxy.
   */
  private static final String emptyString = "";
  /**
   * Single DependencyProvider key shared by register, core and reset; all three must use the same
   * value, or getters would read a different entry from the one that was registered.
   */
  private static final String componentsKey = "common";
  /**
   * Tag derived from this class and handed to every fallback proxy, so all fallbacks built here
   * carry the same tag.
   */
  private static final String LOG_TAG = LogTags.formatTag(Clock2.class);

  /**
   * Returns component 16 of the registered ServiceComponents, typed as StandbyBucketProvider;
   * choose getters by return type and component number, since the method names here do not follow
   * the types.
   */
  public static StandbyBucketProvider getSettings() {
    // A NullPointerException here means either that core() yielded null or that the provider
    // method threw one itself; both cases take the same proxy path.
    try {
      return core().provideComponent16();
    } catch (NullPointerException noDep) {
      return lookup(StandbyBucketProvider.class);
    }
  }

  /**
   * Reads component 14 through getInner and returns its getModules result; a null from getInner is
   * dereferenced on this line and caught like a missing core.
   */
  public static SecureKeyStore getDeviceInfo() {
    try {
      return getInner().getModules();
    } catch (NullPointerException noDep) {
      return lookup(SecureKeyStore.class);
    }
  }

  public static AppActionMonitor getAppInfo() {
    try {
      return core().provideComponent03();
    } catch (NullPointerException noDep) {
      return lookup(AppActionMonitor.class);
    }
  }

  public static RequestSender getSensorState() {
    try {
      return core().provideComponent09();
    } catch (NullPointerException noDep) {
      return lookup(RequestSender.class);
    }
  }

  public static FeatureFlags getLocationState() {
    try {
      return core().provideComponent08();
    } catch (NullPointerException noDep) {
      return lookup(FeatureFlags.class);
    }
  }

  public static LocationService2 getBatteryInfo() {
    try {
      return core().provideComponent02();
    } catch (NullPointerException noDep) {
      return lookup(LocationService2.class);
    }
  }

  public static Lifecycle getWifiInfo() {
    try {
      return core().provideComponent29();
    } catch (NullPointerException noDep) {
      return lookup(Lifecycle.class);
    }
  }

  /**
   * Getters read this entry on every call rather than caching it, so the object registered here is
   * what all later lookups see.
   */
  public static void register(ServiceComponents components) {
    DependencyProvider.register(componentsKey, components);
  }

  public static ErrorReporter getSimInfo() {
    try {
      return core().provideComponent25();
    } catch (NullPointerException noDep) {
      return lookup(ErrorReporter.class);
    }
  }

  public static ErrorHandler getPermissions() {
    try {
      return core().provideComponent19();
    } catch (NullPointerException noDep) {
      return lookup(ErrorHandler.class);
    }
  }

  public static KeyValueStore getTelephony() {
    try {
      return core().provideComponent28();
    } catch (NullPointerException noDep) {
      return lookup(KeyValueStore.class);
    }
  }

  public static StateCallback getSystemInfo() {
    try {
      return core().provideComponent15();
    } catch (NullPointerException noDep) {
      return lookup(StateCallback.class);
    }
  }

  public static BuildInfoSource getBuildInfo() {
    try {
      return core().provideComponent18();
    } catch (NullPointerException noDep) {
      return lookup(BuildInfoSource.class);
    }
  }

  public static ScanListener getGpsInfo() {
    try {
      return core().provideComponent23();
    } catch (NullPointerException noDep) {
      return lookup(ScanListener.class);
    }
  }

  public static Callback2 getEventLog() {
    try {
      return core().provideComponent24();
    } catch (NullPointerException noDep) {
      return lookup(Callback2.class);
    }
  }

  /**
   * Component 22; getKeyEncryptor also returns a CipherEngine but from component 13, so these are
   * two separate slots even though their fallback proxies share a type.
   */
  public static CipherEngine getSignatureVerifier() {
    try {
      return core().provideComponent22();
    } catch (NullPointerException noDep) {
      return lookup(CipherEngine.class);
    }
  }

  public static ValueProvider getProfile() {
    try {
      return core().provideComponent12();
    } catch (NullPointerException noDep) {
      return lookup(ValueProvider.class);
    }
  }

  public static CompletionCallback getSession() {
    try {
      return core().provideComponent06();
    } catch (NullPointerException noDep) {
      return lookup(CompletionCallback.class);
    }
  }

  public static ScanSource getCellInfo() {
    try {
      return core().provideComponent34();
    } catch (NullPointerException noDep) {
      return lookup(ScanSource.class);
    }
  }

  public static StateSource getAudioInfo() {
    try {
      return core().provideComponent11();
    } catch (NullPointerException noDep) {
      return lookup(StateSource.class);
    }
  }

  public static TaskCallback2 getCarrier() {
    try {
      return core().provideComponent01();
    } catch (NullPointerException noDep) {
      return lookup(TaskCallback2.class);
    }
  }

  public static TaskDispatcher getBluetoothInfo() {
    try {
      return core().provideComponent26();
    } catch (NullPointerException noDep) {
      return lookup(TaskDispatcher.class);
    }
  }

  public static ThrowingTask2 getDisplayInfo() {
    try {
      return core().provideComponent04();
    } catch (NullPointerException noDep) {
      return lookup(ThrowingTask2.class);
    }
  }

  /**
   * Component 13, a CipherEngine distinct from the one in getSignatureVerifier.
   */
  public static CipherEngine getKeyEncryptor() {
    try {
      return core().provideComponent13();
    } catch (NullPointerException noDep) {
      return lookup(CipherEngine.class);
    }
  }

  /**
   * The cast is unchecked at compile time; if something other than a ServiceComponents is stored
   * under the key, a ClassCastException escapes every getter, because only NullPointerException is
   * caught.
   */
  private static ServiceComponents core() {
    return (ServiceComponents) DependencyProvider.getService(componentsKey);
  }

  public static SettingsReader getStorageInfo() {
    try {
      return core().provideComponent17();
    } catch (NullPointerException noDep) {
      return lookup(SettingsReader.class);
    }
  }

  public static CrashHandler getAppState() {
    try {
      return core().provideComponent21();
    } catch (NullPointerException noDep) {
      return lookup(CrashHandler.class);
    }
  }

  public static Releasable getPowerState() {
    try {
      return core().provideComponent31();
    } catch (NullPointerException noDep) {
      return lookup(Releasable.class);
    }
  }

  public static ConsentManager getUsageStats() {
    try {
      return core().provideComponent20();
    } catch (NullPointerException noDep) {
      return lookup(ConsentManager.class);
    }
  }

  /**
   * Component 14's network client, reached through getInner, with the same fallback rule as the
   * direct getters.
   */
  public static Controller getNetworkConfig() {
    try {
      return getInner().getNetworkClient();
    } catch (NullPointerException noDep) {
      return lookup(Controller.class);
    }
  }

  public static SimProvider getSecurityInfo() {
    try {
      return core().provideComponent05();
    } catch (NullPointerException noDep) {
      return lookup(SimProvider.class);
    }
  }

  public static TimestampTracker getDeviceState() {
    try {
      return core().provideComponent27();
    } catch (NullPointerException noDep) {
      return lookup(TimestampTracker.class);
    }
  }

  public static Refreshable getMemoryInfo() {
    try {
      return core().provideComponent07();
    } catch (NullPointerException noDep) {
      return lookup(Refreshable.class);
    }
  }

  /**
   * Returns getDeviceInfo of the inner SdkComponents3 typed as AppInfoProvider; this is a
   * different call from this class's own getDeviceInfo.
   */
  public static AppInfoProvider getInstallInfo() {
    try {
      return getInner().getDeviceInfo();
    } catch (NullPointerException noDep) {
      return lookup(AppInfoProvider.class);
    }
  }

  public static ConfigSource getOsInfo() {
    try {
      return core().provideComponent30();
    } catch (NullPointerException noDep) {
      return lookup(ConfigSource.class);
    }
  }

  public static Trigger getHardwareInfo() {
    try {
      return core().provideComponent10();
    } catch (NullPointerException noDep) {
      return lookup(Trigger.class);
    }
  }

  /**
   * Unlike the other getters this one has no fallback: the NullPointerException propagates to its
   * callers, and that is what lets the three nested getters catch it and switch to their proxies.
   */
  public static SdkComponents3 getInner() throws NullPointerException {
    return core().provideComponent14();
  }

  /**
   * Component 32, typed as Callback3.
   */
  public static Callback3 getClock() {
    try {
      return core().provideComponent32();
    } catch (NullPointerException noDep) {
      return lookup(Callback3.class);
    }
  }

  /**
   * Removes the registered components; once core() yields null, every getter falls back to a proxy
   * and getInner throws.
   */
  public static void reset() {
    DependencyProvider.unregister(componentsKey);
  }

  public static SystemStateProvider getUserState() {
    try {
      return core().provideComponent33();
    } catch (NullPointerException noDep) {
      return lookup(SystemStateProvider.class);
    }
  }

  // Fallback instance used when no components are registered.
  private static <T> T lookup(Class<T> type) {
    // Built with LOG_TAG and emptyString; whether a call returns a shared or a new instance
    // depends on ProxyFactory.
    return ProxyFactory.createDefaultProxy(type, LOG_TAG, emptyString);
  }
}
