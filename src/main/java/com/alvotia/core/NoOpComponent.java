/*
 * Marker4 implementation with no state or behaviour beyond its no-argument constructor.
 */
package com.alvotia.core;

public class NoOpComponent implements Marker4 {
    public NoOpComponent() {
        // empty
    }
}
