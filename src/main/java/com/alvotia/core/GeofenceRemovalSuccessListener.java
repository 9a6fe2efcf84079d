/*
 * Attached to each per-priority add request in GeofenceManager; on success it posts a
 * GeofenceRemovalSuccessTask via postIfActive, and that task updates the Holder's pending count.
 */
package com.alvotia.core;

import com.google.android.gms.tasks.OnSuccessListener;

import java.util.Collection;

public class GeofenceRemovalSuccessListener implements OnSuccessListener<Void> {
    public final Holder listener;
    public final GeofenceManager manager;
    public final Collection collection;

    public GeofenceRemovalSuccessListener(GeofenceManager manager, Holder listener, Collection collection) {
        this.manager = manager;
        this.listener = listener;
        this.collection = collection;
    }

    @Override
    public void onSuccess(Void aVoid) {
        manager.postIfActive(new GeofenceRemovalSuccessTask(this));
    }
}
