/*
 * Answers PrefsProvider queries from the device's last known location. readSnapshot picks a fix
 * and hands it to LocationTracker2. The device id, install id and timeout methods all return the
 * time of a snapshot taken with tracking disabled.
 */
package com.alvotia.core;

import android.location.Location;
import android.location.LocationManager;

public class LocationProvider2 implements PrefsProvider {

	private final LocationTracker2 tracker;
	private final LocationProvider3 locationProvider;

	public LocationProvider2(LocationProvider3 locationProvider, LocationTracker2 tracker) {
		this.locationProvider = locationProvider;
		this.tracker = tracker;
	}

	@Override
	public TimedValue readSnapshot(boolean enabled) {
		Location gps = locationProvider.getLastKnownLocation(LocationManager.GPS_PROVIDER);
		Location net = locationProvider.getLastKnownLocation(LocationManager.NETWORK_PROVIDER);
		// When both fixes exist the newer one wins, and equal times go to network: GPS 5000
		// against network 5000 picks network. With neither fix, only the tracking flag is passed
		// on.
		if ( gps != null && net != null ) {
			if ( gps.getTime() > net.getTime() )
				return tracker.track(gps, enabled);
			else
				return tracker.track(net, enabled);
		} else {
			if ( gps != null )
				return tracker.track(gps, enabled);
			else if ( net != null )
				return tracker.track(net, enabled);
			else return tracker.setTracking(enabled);
		}

	}

	@Override
	public Long readDeviceId() {
		return readSnapshot(false).getTime();
	}

	@Override
	public Long defaultTimeout() {
		return readDeviceId();
	}

	@Override
	public String getDeviceId() {
		return String.valueOf(readDeviceId());
	}

	@Override
	public String getInstallId() {
		return getDeviceId();
	}

}
