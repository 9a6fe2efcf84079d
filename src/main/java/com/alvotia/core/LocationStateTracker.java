/*
 * Detects changes in location-related device settings by comparing live readings with JSON
 * snapshots kept in one preference entry. isEnabled reports whether anything changed. getResult
 * and getConfig each take a fresh reading, store it and stamp a time, and isOlderThan tells
 * whether either stamp is stale. The ActivityState snapshot and its time use the wifiStateInfo
 * keys, while the gps and network provider flags and their time use the locationStateInfo keys.
 */
package com.alvotia.core;

import android.content.Context;
import android.os.SystemClock;

import org.json.JSONException;
import org.json.JSONObject;

public class LocationStateTracker implements ConfigState {
    private static final String TAG = LogTags.formatTag(LocationStateTracker.class);

    public LocationStateTracker(Context applicationContext) {
        ContextHolder.init(applicationContext);
    }

    public PreferenceStore.PrefsEntry getPrefs() {
        // The entry is looked up again from the shared context on each call, so ContextHolder must
        // already be set up, which the constructor does.
        final PreferenceStore pm = PreferenceStore.getInstance(ContextHolder.getContext());
        return pm.getEntry(ConfigRegistry.StateInfoNames.sensorsStateKey());
    }

    @Override
    public boolean isEnabled() {
        // The activity state is checked first, and a difference there returns true without reading
        // the providers.
        final ActivityState currentState = currentState();
        final ActivityState lastState = getStoredState();
        if (!currentState.equals(lastState)) {
            return true;
        }

        final FlagPayload currentProviders = currentProviders();
        final FlagPayload lastProviders = getStoredProviders();

        return !currentProviders.equals(lastProviders);
    }

    @Override
    public ActivityState getResult() {
        final ActivityState current = currentState();
        saveState(current);
        // Stamps the wifiStateInfo timestamp, the one paired with the ActivityState just saved.
        saveProviderTime(SystemClock.elapsedRealtime());
        return current;
    }

    @Override
    public FlagPayload getConfig() {
        final FlagPayload current = currentProviders();
        saveProviders(current);
        // Stamps the locationStateInfo timestamp, the one paired with the provider flags just
        // saved.
        saveStateTime(SystemClock.elapsedRealtime());
        return current;
    }

    public void saveProviderTime(long timestamp) {
        getPrefs().putLong(ConfigRegistry.StateInfoNames.wifiStateInfoTimestampKey(), timestamp).commit();
    }

    public void saveStateTime(long timestamp) {
        getPrefs().putLong(ConfigRegistry.StateInfoNames.locationStateInfoTimestampKey(), timestamp).commit();
    }

    @Override
    public boolean isOlderThan(long timeout) {
        final long now = SystemClock.elapsedRealtime();

        final long providerTime = getProviderTime();
        final long stateTime = getStateTime();

        // A stored time later than now counts as stale, as can happen after a reboot resets
        // elapsedRealtime. So does a time older than the timeout.
        boolean providerStale = CalendarUtils.isAfter(providerTime, now) || CalendarUtils.hasElapsed(providerTime, now, timeout);
        boolean stateStale = CalendarUtils.isAfter(stateTime, now) ||                CalendarUtils.hasElapsed(stateTime, now, timeout);

        // One stale snapshot is enough, so refreshing only one of the two still reports stale.
        return providerStale || stateStale;
    }

    public long getProviderTime() {
        return getPrefs().getLong(ConfigRegistry.StateInfoNames.wifiStateInfoTimestampKey(), 0);
    }

    public long getStateTime() {
        return getPrefs().getLong(ConfigRegistry.StateInfoNames.locationStateInfoTimestampKey(), 0);
    }

    private FlagPayload currentProviders() {
        final LocationProvider3 mgr = SdkServices.getCarrier();
        return new FlagPayload(
                mgr.isProviderEnabled("gps"),
                mgr.isProviderEnabled("network")
        );
    }

    public FlagPayload getStoredProviders() {
        final String json = getPrefs().getString(ConfigRegistry.StateInfoNames.locationStateInfoKey(), null);
        if (json != null) {
            try {
                // A snapshot that fails to parse gives null here but, unlike getStoredState,
                // leaves the preferences untouched.
                return ConsentFlags2.parseFlags(new JSONObject(json));
            } catch (JSONException | AlvotiaException2 e) {
                //ignore
            }
        }
        return null;
    }

    private ActivityState currentState() {
        final PowerMonitor api = SdkServices.getSensors();

        final boolean locationEnabled = api.isLocationEnabled();
        // -1 marks a device without support for this extra state; otherwise 1 means enabled and 0
        // disabled.
        int samsungState = -1;
        if (api.isStateSupported()) {
            samsungState = api.isStateEnabled() ? 1 : 0;
        }
        return new ActivityState(samsungState, locationEnabled);
    }

    public ActivityState getStoredState() {
        final String json = getPrefs().getString(ConfigRegistry.StateInfoNames.wifiStateInfoKey(), null);
        if (json != null) {
            try {
                return ConsentFlags.fromJson3(new JSONObject(json));
            } catch (JSONException | AlvotiaException2 e) {
                // Corrupt state data makes clearPrefs run before null is returned.
                clearPrefs();
            }
        }
        return null;
    }

    private void saveState(ActivityState state) {
        try {
            final JSONObject json = ConsentFlags.encodeToJson(state);
            getPrefs().putString(ConfigRegistry.StateInfoNames.wifiStateInfoKey(), json.toString()).commit();
        } catch (AlvotiaException2 e) {
            // If encoding fails, nothing new is written and clearPrefs runs instead.
            clearPrefs();
        }
    }

    private void saveProviders(FlagPayload providers) {
        try {
            final JSONObject json = ConsentFlags2.toJson(providers);
            getPrefs().putString(ConfigRegistry.StateInfoNames.locationStateInfoKey(), json.toString()).commit();
        } catch (AlvotiaException2 e) {
            clearPrefs();
        }
    }

    private void clearPrefs() {
        getPrefs().clear2();
    }
}
