package com.alvotia.core;

/**
 * Turns an event from the events module into the record that is sent, or null when the event
 * has no record.
 */
public interface Processor {
    Record route(Marker4 event);
}
