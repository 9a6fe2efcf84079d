/*
 * Static access to SDK services held by a root SdkComponents2, which initialize registers in
 * DependencyProvider under ROOT_KEY and shutdown removes. Each getter asks the root for one
 * service, or, for two getters, asks the SdkComponents3 returned by getProvider. If that call
 * chain throws NullPointerException, for example when no root is registered, the getter catches it
 * and returns a ProxyFactory proxy for the requested interface instead. Callers therefore get an
 * object rather than that exception before initialize or after shutdown.
 */
package com.alvotia.core;

public class SdkServices {
	private static final String ROOT_KEY = "";
	private static final String TAG = LogTags.formatTag(SdkServices.class);

	/**
	 * Every getter below follows this pattern. The catch also covers a NullPointerException thrown
	 * inside the root's own getter, which likewise produces the proxy.
	 */
	public static Lifecycle3 getSettings() {
		try {
			return getRoot().getKeyStore();
		} catch (NullPointerException ignore) {
			return requireComponent(Lifecycle3.class);
		}
	}

	public static ResultCallback3 getTracker() {
		try {
			return getRoot().getSyncScheduler();
		} catch (NullPointerException ignore) {
			return requireComponent(ResultCallback3.class);
		}
	}

	public static EventCallback getSessionStore() {
		try {
			return getRoot().getSensorCollector();
		} catch (NullPointerException ignore) {
			return requireComponent(EventCallback.class);
		}
	}

	public static JobSchedulable getStorage() {
		try {
			return getRoot().getLocationProvider();
		} catch (NullPointerException ignore) {
			return requireComponent(JobSchedulable.class);
		}
	}

	public static DeviceCapabilities getNetwork() {
		try {
			return getRoot().getEventTracker();
		} catch (NullPointerException ignore) {
			return requireComponent(DeviceCapabilities.class);
		}
	}

	public static LocationGateway getDeviceProfile() {
		try {
			return getRoot().getDeviceStore();
		} catch (NullPointerException ignore) {
			return requireComponent(LocationGateway.class);
		}
	}

	/**
	 * A later call replaces the root used by all getters, as far as DependencyProvider replaces
	 * entries under the same key.
	 */
	public static void initialize(SdkComponents2 component) {
		DependencyProvider.register(ROOT_KEY, component);
	}

	public static Stoppable getLocation() {
		try {
			return getRoot().getBatteryMonitor();
		} catch (NullPointerException ignore) {
			return requireComponent(Stoppable.class);
		}
	}

	public static PowerMonitor getSensors() {
		try {
			return getRoot().getSessionPolicy();
		} catch (NullPointerException ignore) {
			return requireComponent(PowerMonitor.class);
		}
	}

	public static ScheduledComponent getBattery() {
		try {
			return getRoot().getPermissionChecker();
		} catch (NullPointerException ignore) {
			return requireComponent(ScheduledComponent.class);
		}
	}

	public static Cache getAppInfo() {
		try {
			return getRoot().getDeviceIdentifier();
		} catch (NullPointerException ignore) {
			return requireComponent(Cache.class);
		}
	}

	public static LocationProvider3 getCarrier() {
		try {
			return getRoot().getEventQueue();
		} catch (NullPointerException ignore) {
			return requireComponent(LocationProvider3.class);
		}
	}

	public static PowerStateSource getCrypto() {
		try {
			return getRoot().getUserStore();
		} catch (NullPointerException ignore) {
			return requireComponent(PowerStateSource.class);
		}
	}

	public static WifiEventListener getNetworkInfo() {
		try {
			return getRoot().getNetworkMonitor();
		} catch (NullPointerException ignore) {
			return requireComponent(WifiEventListener.class);
		}
	}

	public static ConsentState2 getIdentity() {
		try {
			return getRoot().getVisitsStore();
		} catch (NullPointerException ignore) {
			return requireComponent(ConsentState2.class);
		}
	}

	public static PrefsProvider getConnectivity() {
		try {
			return getRoot().getEventDispatcher();
		} catch (NullPointerException ignore) {
			return requireComponent(PrefsProvider.class);
		}
	}

	public static OnCompleteListener getPermissions() {
		try {
			return getRoot().getCrashReporter();
		} catch (NullPointerException ignore) {
			return requireComponent(OnCompleteListener.class);
		}
	}

	public static EventSink getPackageInfo() {
		try {
			return getRoot().getNetworkConfig();
		} catch (NullPointerException ignore) {
			return requireComponent(EventSink.class);
		}
	}

	public static void shutdown() {
		DependencyProvider.unregister(ROOT_KEY);
	}

	/**
	 * The cast result is dereferenced by each caller, so an absent root surfaces there as the
	 * NullPointerException that the getters catch.
	 */
	private static SdkComponents2 getRoot() {
		return (SdkComponents2) DependencyProvider.getService(ROOT_KEY);
	}

	public static ValueProvider3 getClock() {
		try {
			return getRoot().getTokenProvider();
		} catch (NullPointerException ignore) {
			return requireComponent(ValueProvider3.class);
		}
	}


	/**
	 * Adds a second lookup step; a null result at either step reaches the caller's catch block.
	 */
	private static SdkComponents3 getProvider() throws NullPointerException {
		return getRoot().getComponents();
	}

	public static Lifecycle2 getEvents() {
		try {
			return getRoot().getLifecycleManager();
		} catch (NullPointerException ignore) {
			return requireComponent(Lifecycle2.class);
		}
	}

	public static CompletionCallback getAnalytics() {
		try {
			return getRoot().getRequestFactory();
		} catch (NullPointerException ignore) {
			return requireComponent(CompletionCallback.class);
		}
	}

	/**
	 * Resolved through the nested SdkComponents3 rather than directly from the root.
	 */
	public static Controller getSecureStore() {
		try {
			return getProvider().getSecureStore();
		} catch (NullPointerException ignore) {
			return requireComponent(Controller.class);
		}
	}


	public static ScoreProvider getDeviceIds() {
		try {
			return getProvider().getSettings();
		} catch (NullPointerException ignore) {
			return requireComponent(ScoreProvider.class);
		}
	}

	public static LocationEventListener getRemote() {
		try {
			return getRoot().getWifiScanner();
		} catch (NullPointerException ignore) {
			return requireComponent(LocationEventListener.class);
		}
	}

	public static Lifecycle getUserInfo() {
		try {
			return getRoot().getSdkRunner();
		} catch (NullPointerException ignore) {
			return requireComponent(Lifecycle.class);
		}
	}

	public static LocationTracker2 getDevice() {
		try {
			return getRoot().getHttpClient();
		} catch (NullPointerException ignore) {
			return requireComponent(LocationTracker2.class);
		}
	}

	public static AttestationCallback getSystem() {
		try {
			return getRoot().getClock();
		} catch (NullPointerException ignore) {
			return requireComponent(AttestationCallback.class);
		}
	}

	public static CompletionListener getHttp() {
		try {
			return getRoot().getTelemetry();
		} catch (NullPointerException ignore) {
			return requireComponent(CompletionListener.class);
		}
	}

	/**
	 * A new proxy is built on every fallback call and nothing is cached. The reason text and TAG
	 * are passed to ProxyFactory along with the interface.
	 */
	private static <T> T requireComponent(Class<T> contract) {
		String reason = "The SDK must be initiated before calling this method.";
		return ProxyFactory.createDefaultProxy(contract, TAG, reason);
	}
}
