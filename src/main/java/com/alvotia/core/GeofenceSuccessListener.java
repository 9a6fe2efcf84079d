/*
 * Attached to a geofence removal task; on success it posts a GeofenceSuccessTask via the manager's
 * postIfActive, keeping the collection and Holder so the exit result reaches the requester.
 */
package com.alvotia.core;

import com.google.android.gms.tasks.OnSuccessListener;

import java.util.Collection;

public class GeofenceSuccessListener implements OnSuccessListener<Void> {

    public final Holder listener;
    public final GeofenceManager manager;
    public final Collection collection;

    public GeofenceSuccessListener(GeofenceManager manager, Collection collection, Holder listener) {
        this.manager = manager;
        this.collection = collection;
        this.listener = listener;
    }

    @Override
    public void onSuccess(Void aVoid) {
        manager.postIfActive(new GeofenceSuccessTask(this));
    }
}
