/*
 * Subscription on the SDK default queue with an empty name that delivers events to the given
 * handler.
 */
package com.alvotia.core;

public class Holder<T extends Marker4> extends EventSubscription<T> {

    public Holder(EventListener<T> handler) {
        super(SdkFacade.DEFAULT_QUEUE, "", handler);
    }
}
