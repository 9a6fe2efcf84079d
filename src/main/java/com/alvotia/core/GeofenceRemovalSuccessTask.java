/*
 * Counts down one successful add request for a Holder and reports success once every request of
 * the batch has succeeded.
 */
package com.alvotia.core;

public class GeofenceRemovalSuccessTask implements Runnable {
    public final GeofenceRemovalSuccessListener owner;

    public GeofenceRemovalSuccessTask(GeofenceRemovalSuccessListener listener) {
        owner = listener;
    }

    @Override
    public void run() {
        // A missing entry means the batch already failed or finished, so nothing is reported. With
        // a count of 2, the first success stores 1 and the second removes the entry and reports
        // success.
        if (GeofenceManager.getPendingCounts(owner.manager).containsKey(owner.listener)) {
            int remaining = ((Integer) GeofenceManager.getPendingCounts(owner.manager).get(owner.listener)) - 1;

            if (remaining == 0) {
                GeofenceManager.getPendingCounts(owner.manager).remove(owner.listener);
                GeofenceManager.notifyEnterFor(owner.manager, owner.collection, owner.listener, true);
            } else {
                GeofenceManager.getPendingCounts(owner.manager).put(owner.listener, remaining);
            }
        }
    }
}
