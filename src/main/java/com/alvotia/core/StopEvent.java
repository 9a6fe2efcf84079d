package com.alvotia.core;

/**
 * Posted when the location service or job stops, so the service manager winds its session down.
 */
public class StopEvent implements Marker4 {
}
