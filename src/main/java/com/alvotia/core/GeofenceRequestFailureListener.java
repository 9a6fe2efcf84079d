/*
 * Attached to each per-priority add request; on failure it posts a GeofenceRequestFailureTask via
 * the manager's postIfActive, carrying the Holder and collection that the failure report needs.
 */
package com.alvotia.core;

import com.google.android.gms.tasks.OnFailureListener;

import java.util.Collection;

public class GeofenceRequestFailureListener implements OnFailureListener {

    public final Holder listener;
    public final GeofenceManager manager;
    public final Collection collection;

    public GeofenceRequestFailureListener(GeofenceManager manager, Holder listener, Collection collection) {
        this.manager = manager;
        this.listener = listener;
        this.collection = collection;
    }

    @Override
    public void onFailure(Exception e) {
        manager.postIfActive(new GeofenceRequestFailureTask(this));
    }
}
