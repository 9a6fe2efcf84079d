/*
 * Gets device location fixes and delivers them to responders that wait on the event bus. A
 * SourceKind event reaches requestLocation through lifecycleListener; that method either answers
 * at once from a fresh lastFix or queues the responder in pendingCallbacks and starts a
 * passive-monitor or provider request with a DebouncedTimer timeout. Fixes from providers, the
 * passive monitor's callback or KeyBundle events all go through onLocationChanged, where
 * lastLocationFilter and the geofence check screen them before every pending callback is answered
 * and the set is cleared. unregister subscribes the listeners and starts the passive monitor, and
 * onDeviceEvent undoes all of that.
 */
package com.alvotia.core;

import android.content.Context;
import android.location.Location;
import android.location.LocationListener;
import android.os.Bundle;

import com.alvotia.core.ConfigRegistry.RandomTokenNames;

import java.util.Collection;
import java.util.Collections;
import java.util.HashSet;
import java.util.Set;
import java.util.concurrent.TimeUnit;

public class LocationTracker3 extends BaseComponent implements LocationListener {
    private static final boolean DEBUG = false;

    /**
     * Fallback for getTimeoutMs when settings hold no LOCATION_TIMEOUT value.
     */
    public static final long LOCATION_TIMEOUT_MS = TimeUnit.SECONDS.toMillis(15);
    /**
     * Minimum distance between updates for the passive-provider registration in onAuthEvent.
     */
    public static final long minDistance = 200;

    /**
     * Two last-known fixes further apart in time than this are ranked by age instead of accuracy;
     * a last-known fix older than this fails isRecent.
     */
    private static final long MAX_TIME_DELTA_MS = TimeUnit.MINUTES.toMillis(2);
    /**
     * Used as the minimum time between passive-provider updates in onAuthEvent.
     */
    public static final long MAX_FIX_AGE_MS = TimeUnit.MINUTES.toMillis(5);
    /**
     * lastFix counts as stale once the clock is more than this past its time.
     */
    private static final long RECENT_FIX_MS = TimeUnit.SECONDS.toMillis(2);

    public final static String TAG = LogTags.formatTag(LocationTracker3.class);
    private static final boolean VERBOSE = true;

    private final TimestampTracker clock;
    private final SettingsReader settings;
    private final DeviceCapabilities filter;
    public LocationFilter lastLocationFilter;
    public LocationProvider3 locationManager;
    /**
     * Timeout for the request in flight; it is cancelled when any fix or error arrives.
     */
    private DebouncedTimer activeRequest;
    public LocationProvider passiveMonitor;
    /**
     * True while an active request is outstanding; requestLocation then only queues responders and
     * starts nothing new.
     */
    public boolean requesting;
    public SnapshotConfig lastFix;
    /**
     * Responders waiting for the next fix or error; each delivery dispatches to a copy of the set
     * and then clears it.
     */
    public Set<Holder<SnapshotConfig>> pendingCallbacks;

    public Holder<SourceKind> lifecycleListener;
    public Holder<KeyBundle> locationSettingsListener;

    public LocationProvider.Callback passiveCallback;
    public LocationTracker3(LocationTrackerBuilder builder) {
        super(builder.platform);
        ContextHolder.init(builder.context);

        pendingCallbacks = new HashSet<Holder<SnapshotConfig>>();

        clock = builder.clock;
        settings = builder.settings;
        locationManager = builder.locationManager;

        filter = builder.filter;

        // Each SourceKind event is one request: its source is the responder and its kind is the
        // priority passed to requestLocation.
        lifecycleListener = new Holder<SourceKind>(new ScanResultAdapter<SourceKind>(this) {
            @Override
            public void onEvent(SourceKind event) {
                requestLocation(event.getSource(), event.getKind());
            }
        });

        locationSettingsListener = new Holder<KeyBundle>(new ScanResultAdapter<KeyBundle>(this) {
            @Override
            public void onEvent(KeyBundle bundle) {
                String bundleType = bundle.getKey();
                // Only bundles whose key equals the RandomTokenNames token are treated as location
                // updates; other bundles are ignored.
                if (RandomTokenNames.fifthTokenName().equals(bundleType)) {
                    handleLocationUpdate(bundle);
                }
            }
        });

        lastLocationFilter = new LocationFilter();
        passiveMonitor = new LocationProvider(ContextHolder.getContext(), settings);
        // A passive-monitor error ends the active request and fails every pending callback, inside
        // runSafely. Its fixes take the same onLocationChanged path as provider updates.
        passiveCallback = new LocationProvider.Callback() {
            @Override
            public void onError(SdkError error) {
                runSafely(new Runnable() {
                    @Override
                    public void run() {
                        requesting = false;
                        notifyListeners(error);
                    }
                });
            }

            @Override
            public void onLocation(Location l) {
                onLocationChanged(l);
            }
        };
    }

    /**
     * Picks between the gps and network last-known fixes. If their times differ by more than two
     * minutes the newer one wins; otherwise the one with the smaller accuracy value wins. E.g. gps
     * at 0 s with 5 m and network at 60 s with 30 m gives gps, but with network at 200 s network
     * wins. The result is null only when both are null.
     */
    private Location getBestLastLocation() {
        Location gpsLoc = locationManager.getLastKnownLocation("gps");
        Location netLoc = locationManager.getLastKnownLocation("network");

        if (gpsLoc != null && netLoc != null) {
            long diff = gpsLoc.getTime() - netLoc.getTime();
            if (Math.abs(diff) > MAX_TIME_DELTA_MS) return diff > 0 ? gpsLoc : netLoc;
            else return gpsLoc.getAccuracy() < netLoc.getAccuracy() ? gpsLoc : netLoc;
        } else if (gpsLoc != null) return gpsLoc;
        else return netLoc;
    }

    /**
     * Builds a startup fix from the best last-known location. It returns null when there is none,
     * lastLocationFilter rejects it, it is outside the geofence, isLocationTrusted returns true,
     * or it fails isRecent. An accepted location is recorded in lastLocationFilter, and flags A
     * and B are false, unlike fixes from onLocationChanged.
     */
    private SnapshotConfig buildFix() {
        Location location = getBestLastLocation();
        boolean masked = filter.isLocationTrusted(location);
        if (location == null || lastLocationFilter.isFiltered(location) || !filter.isInsideGeofence(location) || masked) return null;
        else if (!isRecent(location)) return null;
        else {
            lastLocationFilter.record(location);
            LocationHolder locationHolder = LocationHolder.fromLocation(location);
            return new SnapshotConfig.Builder()
                    .setPayload(locationHolder).setFlagA(false)
                    .setFlagB(false).setFlagC(filter.isNetworkAvailable()).build();
        }
    }

    private boolean shouldUseGps() {
        return settings.getBoolean(SettingKeys.USE_GPS_PROVIDER, false);
    }

    private boolean shouldUseNetwork() {
        // The network provider is on unless settings turn it off, while GPS above defaults to off.
        return settings.getBoolean(SettingKeys.USE_NETWORK_PROVIDER, true);
    }

    /**
     * A fix is stale when there is none, its payload is null, or the elapsed clock is more than
     * RECENT_FIX_MS past the payload time; e.g. a gap of 2500 ms is stale and 2000 ms is not.
     */
    public boolean isFixStale() {
        if (lastFix != null) {
            LocationHolder locationHolder = lastFix.getPayload();
            long timestamp = clock.getElapsed();

            return (locationHolder == null) || ((timestamp - locationHolder.getTime()) > RECENT_FIX_MS);
        } else {
            return true;
        }
    }

    public long getTimeoutMs() {
        return settings.getLong(SettingKeys.LOCATION_TIMEOUT, LOCATION_TIMEOUT_MS);
    }

    @Override
    public void onDataEvent() {
        locationManager.removeLocationUpdates(this);
    }

    @Override
    public void onAuthEvent() {
        // Registers for passive-provider updates only when GPS is enabled, on the looper of this
        // component's bus executor; any existing fix is re-dispatched right away.
        if (locationManager.isGpsEnabled()) {
            locationManager.requestLocationUpdates("passive", MAX_FIX_AGE_MS, minDistance, LocationTracker3.this, bus.getExecutor(getName()).getLooper());
        }

        if (lastFix != null) {
            dispatchEvent(lastFix);
        }
    }

    @Override
    public void onLocationChanged(final Location l) {
        // The handling is posted through postIfActive instead of running on the caller's thread,
        // so it shares that path with the other handlers.
        postIfActive(new Runnable() {
            @Override
            public void run() {
                // Any arrival ends the timeout, whether the fix is accepted or rejected.
                if (activeRequest != null) activeRequest.cancel();
                // A filtered fix, or one outside the geofence, fails every pending callback with a
                // policy or system-service error and ends the request; lastFix keeps its old
                // value.
                if (lastLocationFilter.isFiltered(l)) {
                    final SdkError error = SdkError.ofPolicy(8);
                    dispatchCommand(error, new HashSet<Holder<SnapshotConfig>>(pendingCallbacks));
                    pendingCallbacks.clear();
                    requesting = false;
                } else if (!filter.isInsideGeofence(l)) {
                    final SdkError error = SdkError.ofSystemService(8);
                    dispatchCommand(error, new HashSet<Holder<SnapshotConfig>>(pendingCallbacks));
                    pendingCallbacks.clear();
                    requesting = false;
                } else {
                    // Read before it is cleared, so flag A records whether this fix answered an
                    // active request.
                    boolean activeRequesting = requesting;
                    requesting = false;
                    if (l != null) {
                        // Records a copy, so the filter's state does not depend on later changes
                        // to the caller's Location object.
                        Location locationCopy = new Location(l);
                        lastLocationFilter.record(locationCopy);

                        boolean isMock = filter.isLocationTrusted(l);
                        LocationHolder locationHolder = LocationHolder.fromLocation(l);
                        lastFix = new SnapshotConfig.Builder()
                                .setPayload(locationHolder).setFlagA(activeRequesting).setFlagB(isMock)
                                .setFlagC(filter.isNetworkAvailable()).build();

                        dispatchEventTo(lastFix, new HashSet<Holder<SnapshotConfig>>(pendingCallbacks));
                    } else {
                        // A null location gives the pending callbacks a system-service error;
                        // lastFix keeps its previous value.
                        final SdkError error = SdkError.ofSystemService(8);
                        dispatchCommand(error, new HashSet<Holder<SnapshotConfig>>(pendingCallbacks));
                    }
                    pendingCallbacks.clear();
                }
            }
        });
    }

    @Override
    public void onStatusChanged(String provider, int status, Bundle extras) {

    }

    @Override
    public void onProviderEnabled(String provider) {
        // Runs only when no fix exists yet. A fresh last-known fix is dispatched; otherwise,
        // including when buildFix returns null, a priority-1 request starts with no responder.
        if (lastFix == null) {
            lastFix = buildFix();
            if (isFixStale()) {
                requestLocation(null, 1);
            } else {
                dispatchEvent(lastFix);
            }
        }
    }

    @Override
    public void onProviderDisabled(String provider) {
    }

    @Override
    public void onDeviceEvent() {
        // Undoes what unregister set up. It drops waiting callbacks without notifying them, stops
        // the timer, provider updates and passive monitor, removes both bus subscriptions and
        // resets the state, and only then calls register().
        pendingCallbacks.clear();

        if (activeRequest != null) activeRequest.cancel();

        locationManager.removeLocationUpdates(this);
        passiveMonitor.cancelRequest();

        bus.removeSubscription(SourceKind.class, lifecycleListener);
        bus.removeSubscription(KeyBundle.class, locationSettingsListener);

        requesting = false;
        lastFix = null;

        register();
    }

    /**
     * A fresh lastFix answers the responder at once. Otherwise the responder is queued and, unless
     * a request is already running, priority 1 tries the passive monitor first (when it is ready
     * and network location is enabled), then gps and network provider updates as settings allow.
     * Each path that starts a request also arms the timeout; if nothing starts, every pending
     * callback gets a service-unavailable error. A null responder only triggers the request.
     */
    private void requestLocation(Holder<SnapshotConfig> responder, int priority) {
        if (!isFixStale()) {
            if (responder != null) dispatchEventTo(lastFix, Collections.singletonList(responder));
        } else {
            if (responder != null) pendingCallbacks.add(responder);

            if (requesting) return;
            // priority 1 places an active request; other priorities only report a missing provider
            if (priority == 1) {
                // On timeout the request ends and every pending callback receives a timeout error.
                final TaskCallback timeoutAction = new TaskCallback() {
                    @Override
                    public void onTimeout() {
                        runSafely(new Runnable() {
                            @Override
                            public void run() {
                                requesting = false;
                                notifyListeners(SdkError.ofTimeout(8));
                            }
                        });
                    }
                };

                if (passiveMonitor.isReady() && locationManager.isNetworkEnabled()) {
                    passiveMonitor.requestLocation();
                    requesting = true;
                    activeRequest = new DebouncedTimer(bus.getExecutor(getName()), timeoutAction);
                    activeRequest.reset(getTimeoutMs());
                } else if (locationManager.isNetworkEnabled()){
                    boolean successfulGps = false;
                    boolean successfulNetwork;
                    if (shouldUseGps())
                        successfulGps = locationManager.requestProviderUpdates("gps", LocationTracker3.this, bus.getExecutor(getName()).getLooper());
                    // Network updates are tried only when settings allow them; both results are
                    // kept, so one working provider is enough to start the request.
                    successfulNetwork = shouldUseNetwork() && locationManager.requestProviderUpdates("network", LocationTracker3.this, bus.getExecutor(getName()).getLooper());

                    if (successfulGps || successfulNetwork) {
                        requesting = true;
                        activeRequest = new DebouncedTimer(bus.getExecutor(getName()), timeoutAction);
                        activeRequest.reset(getTimeoutMs());
                    } else {
                        notifyListeners(SdkError.ofServiceUnavailable(8));
                    }
                }else {
                    notifyListeners(SdkError.ofServiceUnavailable(8));
                }
            } else if (!locationManager.isNetworkEnabled()) {
                notifyListeners(SdkError.ofServiceUnavailable(8));
            }
        }
    }

    private void notifyListeners(SdkError error) {
        // Cancels the timeout, sends the error to a copy of the pending set, then empties it. It
        // leaves requesting as it is, so callers that end a request reset it themselves.
        if (activeRequest != null) activeRequest.cancel();
        dispatchCommand(error, new HashSet<Holder<SnapshotConfig>>(pendingCallbacks));
        pendingCallbacks.clear();
    }

    @Override
    public void unregister() {
        // After the base unregister, it subscribes both listeners, seeds lastFix from last-known
        // locations when GPS is enabled, and starts the passive monitor on the bus executor with
        // passiveCallback.
        super.unregister();
        bus.addSubscription(SourceKind.class, lifecycleListener);
        bus.addSubscription(KeyBundle.class, locationSettingsListener);

        if (locationManager.isGpsEnabled())
            lastFix = buildFix();
        passiveMonitor.setCallback(passiveCallback);
        passiveMonitor.start(bus.getExecutor(getName()));
    }

    private void handleLocationUpdate(KeyBundle configBundle) {
        final Bundle bundledLocation = configBundle.getExtras();

        // The Location is read from the extras under the key "location"; a bundle without extras
        // is ignored.
        if (bundledLocation != null) {
            final Location location = (Location) bundledLocation.get("location");
            onLocationChanged(location);
        }
    }

    private boolean isRecent(Location location) {
        // Age is the elapsed clock minus the fix time; a fix exactly two minutes old still counts
        // as recent.
        return (clock.getElapsed() - location.getTime()) <= MAX_TIME_DELTA_MS;
    }

    /**
     * The constructor takes the context and platform; the clock, settings, location manager and
     * filter stay null unless their setters are called.
     */
    public static class LocationTrackerBuilder {

        private final Context context;
        private final TaskDispatcher platform;
        private TimestampTracker clock;
        private SettingsReader settings;
        private LocationProvider3 locationManager;
        private DeviceCapabilities filter;

        public LocationTrackerBuilder(Context context, TaskDispatcher platform) {
            this.context = context;
            this.platform = platform;
        }

        public LocationTrackerBuilder setClock(TimestampTracker clock) {
            this.clock = clock;
            return this;
        }

        public LocationTrackerBuilder setSettings(SettingsReader settings) {
            this.settings = settings;
            return this;
        }

        public LocationTrackerBuilder setLocationManager(LocationProvider3 locationManager) {
            this.locationManager = locationManager;
            return this;
        }

        public LocationTrackerBuilder setFilter(DeviceCapabilities filter) {
            this.filter = filter;
            return this;
        }

        public LocationTracker3 build() {
            return new LocationTracker3(this);
        }
    }
}
