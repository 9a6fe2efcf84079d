/*
 * Callback with two dispatch forms: one carrying a LocatedException, one without.
 */
package com.alvotia.core;

public interface Listener {
    void dispatch(LocatedException exception);

    void dispatch();
}
