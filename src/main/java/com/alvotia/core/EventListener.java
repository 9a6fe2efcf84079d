/*
 * A callback for one event of type T, which must be a Marker4.
 */
package com.alvotia.core;

public interface EventListener<T extends Marker4> {
    void onEvent(T event);
}
