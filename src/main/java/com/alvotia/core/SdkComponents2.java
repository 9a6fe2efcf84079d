package com.alvotia.core;

public interface SdkComponents2 extends Marker {

	LocationProvider3 getLocationProvider();

	LocationTracker2 getLocationTracker();

	OnCompleteListener getOnCompleteListener();

	ConsentState2 getConsentState();

	TaskRunner getTaskRunner();

	PrefsProvider getPrefsProvider();

	JobSchedulable getJobSchedulable();

	Lifecycle getLifecycle();

	WifiEventListener getWifiEventListener();

	Lifecycle2 getLifecycle2();

	DeviceCapabilities getDeviceCapabilities();

	CompletionListener getCompletionListener();

	Cache getCache();

	CompletionCallback getCompletionCallback();

	EventSink getEventSink();

	LocationEventListener getLocationEventListener();

	AttestationCallback getAttestationCallback();

	ConfigSource getConfigSource();

	Lifecycle3 getLifecycle3();

	Stoppable getStoppable();

	PowerMonitor getPowerMonitor();

	EventCallback getEventCallback();

	PowerStateSource getPowerStateSource();

	ValueProvider3 getValueProvider();

	ResultCallback3 getResultCallback();

	SdkComponents3 getSdkComponents3();
}
