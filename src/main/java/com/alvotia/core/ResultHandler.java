/*
 * Event listener for T that also accepts a result of type U through handle.
 */
package com.alvotia.core;

public interface ResultHandler<T extends Marker4, U extends Marker2> extends EventListener<T> {
    void handle(U u);
}
