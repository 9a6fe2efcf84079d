/*
 * Posted after a removal fails; reports an exit failure to the original Holder through the
 * manager's static accessor.
 */
package com.alvotia.core;

public class GeofenceFailureTask implements Runnable {
    public final GeofenceFailureListener owner;
    public final Exception exception;

    public GeofenceFailureTask(GeofenceFailureListener listener, Exception exception) {
        owner = listener;
        this.exception = exception;
    }

    @Override
    public void run() {
        GeofenceManager.notifyExitFor(owner.manager, owner.collection, owner.listener, false);
    }
}
