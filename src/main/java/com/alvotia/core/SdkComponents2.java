/*
 * Exposes the SDK's shared components through one accessor each. Return types, not names, say what
 * is returned: getEventQueue gives the LocationProvider3 and getHttpClient the LocationTracker2
 * that LocationProvider2 takes, while getEventDispatcher gives a PrefsProvider.
 */
package com.alvotia.core;

public interface SdkComponents2 extends Marker {

	LocationProvider3 getEventQueue();

	LocationTracker2 getHttpClient();

	OnCompleteListener getCrashReporter();

	ConsentState2 getVisitsStore();

	ScheduledComponent getPermissionChecker();

	PrefsProvider getEventDispatcher();

	JobSchedulable getLocationProvider();

	Lifecycle getSdkRunner();

	WifiEventListener getNetworkMonitor();

	Lifecycle2 getLifecycleManager();

	DeviceCapabilities getEventTracker();

	CompletionListener getTelemetry();

	Cache getDeviceIdentifier();

	CompletionCallback getRequestFactory();

	EventSink getNetworkConfig();

	LocationEventListener getWifiScanner();

	AttestationCallback getClock();

	LocationGateway getDeviceStore();

	Lifecycle3 getKeyStore();

	Stoppable getBatteryMonitor();

	PowerMonitor getSessionPolicy();

	EventCallback getSensorCollector();

	PowerStateSource getUserStore();

	ValueProvider3 getTokenProvider();

	ResultCallback3 getSyncScheduler();

	SdkComponents3 getComponents();
}
