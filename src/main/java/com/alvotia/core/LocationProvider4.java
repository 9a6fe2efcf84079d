package com.alvotia.core;

import android.location.Location;

public class LocationProvider4 {
    public Location newLocation() {
        return new Location("");
    }
}
