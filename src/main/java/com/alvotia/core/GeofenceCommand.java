/*
 * Carries one geofence operation: an int kind code, the geofence configs it applies to and the
 * holder that gets GeofenceUpdate results, all stored as given without copying.
 */
package com.alvotia.core;

import java.util.Collection;

public class GeofenceCommand implements Marker4 {
    private final int type;
    private final Collection<ConfigSnapshot> geofences;
    private final Holder<GeofenceUpdate> callback;

    public GeofenceCommand(int type, Collection<ConfigSnapshot> geofences, Holder<GeofenceUpdate> callback) {
        this.type = type;
        this.geofences = geofences;
        this.callback = callback;
    }

    public int getType() {
        return type;
    }

    public Collection<ConfigSnapshot> getGeofences() {
        return geofences;
    }

    public Holder<GeofenceUpdate> getCallback() {
        return callback;
    }
}
