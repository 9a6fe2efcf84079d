package com.alvotia.core;

public interface EventFactory2 {
    // creates an event for the given measurement
    Marker4 create(Measurement measurement);
}
