/*
 * Posted after a removal succeeds; sends an EXIT update for the requested collection, null when
 * all were removed.
 */
package com.alvotia.core;

public class GeofenceSuccessTask implements Runnable {
    public final GeofenceSuccessListener owner;

    public GeofenceSuccessTask(GeofenceSuccessListener listener) {
        owner = listener;
    }

    @Override
    public void run() {
        GeofenceManager.notifyExitFor(owner.manager, owner.collection, owner.listener, true);
    }
}
