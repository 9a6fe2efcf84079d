/*
 * Ends a batch on its first failed add request: removes the Holder's pending count, so later
 * successes stay silent, and reports an enter failure.
 */
package com.alvotia.core;

public class GeofenceRequestFailureTask implements Runnable {
    public final GeofenceRequestFailureListener owner;

    public GeofenceRequestFailureTask(GeofenceRequestFailureListener listener) {
        owner = listener;
    }

    @Override
    public void run() {
        GeofenceManager.getPendingCounts(owner.manager).remove(owner.listener);
        GeofenceManager.notifyEnterFor(owner.manager, owner.collection, owner.listener, false);
    }
}
