/*
 * Wraps the Play services geofencing client taken from the given context; each method hands its
 * arguments straight to the client and returns its asynchronous Task, so callers attach listeners
 * to learn whether the request succeeded.
 */
package com.alvotia.core;

import android.app.PendingIntent;
import android.content.Context;

import com.google.android.gms.location.GeofencingClient;
import com.google.android.gms.location.GeofencingRequest;
import com.google.android.gms.location.LocationServices;
import com.google.android.gms.tasks.Task;

import java.util.List;

public class GeofenceManager2 {
    private final GeofencingClient client;

    public GeofenceManager2(Context context) {
        client = LocationServices.getGeofencingClient(context);
    }

    public Task<Void> addGeofences(GeofencingRequest request, PendingIntent intent) {
        return client.addGeofences(request, intent);
    }

    public Task<Void> removeGeofencesByIds(List<String> ids) {
        return client.removeGeofences(ids);
    }

    /**
     * Removes every geofence that was added with this same PendingIntent, rather than naming them
     * by id.
     */
    public Task<Void> removeGeofencesByIntent(PendingIntent intent) {
        return client.removeGeofences(intent);
    }
}
