/*
 * Handles failure of a geofence removal task by posting a GeofenceFailureTask through the
 * manager's postIfActive. The task carries the collection and Holder so that the exit failure
 * reaches the requester.
 */
package com.alvotia.core;

import com.google.android.gms.tasks.OnFailureListener;

import java.util.Collection;

public class GeofenceFailureListener implements OnFailureListener {

    public final GeofenceManager manager;
    public final Collection collection;
    public final Holder listener;

    public GeofenceFailureListener(GeofenceManager manager, Collection collection, Holder listener) {
        this.manager = manager;
        this.collection = collection;
        this.listener = listener;
    }

    @Override
    public void onFailure(Exception e) {
        manager.postIfActive(new GeofenceFailureTask(this, e));
    }
}
