package com.alvotia.core;

import android.content.Context;
import android.location.Location;

import com.google.android.gms.location.LocationServices;
import com.google.android.gms.tasks.CancellationToken;
import com.google.android.gms.tasks.Task;

/**
 * Calls getCurrentLocation on the fused location client through reflection.
 */
public class CurrentLocationFetcher {
    private static final String TAG = LogTags.formatTag(CurrentLocationFetcher.class);

    private final Object fusedClient;

    public CurrentLocationFetcher(Context context) {
        ContextHolder.init(context);
        fusedClient = LocationServices.getFusedLocationProviderClient(context);
    }

    // returns null when the method is missing or the call fails
    @SuppressWarnings("unchecked")
    public Task<Location> getCurrentLocation(int priority, CancellationToken token) {
        try {
            return (Task<Location>) fusedClient.getClass()
                .getMethod("getCurrentLocation", int.class, CancellationToken.class)
                .invoke(fusedClient, priority, token);
        } catch (Throwable e) {
            return null;
        }
    }
}
