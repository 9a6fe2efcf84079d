/*
 * Persists a location-permission flag in a PreferenceStore entry, with three states: granted,
 * denied, or unknown (null).
 */
package com.alvotia.core;

import android.content.Context;

public class LocationPermissionStore {
    private static final String PERMISSION_KEY = "location_permission";

    public LocationPermissionStore(Context context) {
        // The constructor only initializes ContextHolder. Every later access fetches the
        // preference entry again through ContextHolder.getContext().
        ContextHolder.init(context);
    }

    private PreferenceStore.PrefsEntry getPreferences() {
        return PreferenceStore.getInstance(ContextHolder.getContext()).getEntry(ConfigRegistry.LocationLifecycleNames.locationPermissionLifecycleRegistryClassName());
    }

    public Boolean getLocationPermission() {
        try {
            // The contains check comes first so that a missing key yields null rather than false.
            return getPreferences().contains(PERMISSION_KEY) ? getPreferences().getBoolean(PERMISSION_KEY) : null;
        } catch (IllegalArgumentException e) {
            // If reading the stored value throws IllegalArgumentException, the key is removed, so
            // this and later reads return null.
            getPreferences().remove3(PERMISSION_KEY).commit();
            return null;
        }
    }

    public void setLocationPermission(boolean permissionGranted) {
        getPreferences().putBoolean(PERMISSION_KEY, permissionGranted).commit();
    }

}
