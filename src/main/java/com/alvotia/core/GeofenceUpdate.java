/*
 * Pairs a geofence id with the collection of ConfigSnapshot events for it, marked through Marker4.
 * The collection is kept and returned as the same reference that was passed in.
 */
package com.alvotia.core;

import java.util.Collection;

public class GeofenceUpdate implements Marker4 {

    private int geofenceId;
    private Collection<ConfigSnapshot> events;

    public GeofenceUpdate(int geofenceId, Collection<ConfigSnapshot> events) {
        this.geofenceId = geofenceId;
        this.events = events;
    }

    public Collection<ConfigSnapshot> getEvents() {
        return events;
    }

    public int getGeofenceId() {
        return geofenceId;
    }
}
