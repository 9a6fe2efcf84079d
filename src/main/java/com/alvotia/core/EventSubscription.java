/*
 * Immutable record pairing an event listener with the module that registered it and a name. The
 * type parameter restricts the listener to events of a Marker4 subtype.
 */
package com.alvotia.core;

public class EventSubscription<EventType extends Marker4> {

    private final Module source;
    private final String name;

    private final EventListener<EventType> handler;

    public EventSubscription(final Module source, final String name, final EventListener<EventType> handler) {
        this.source = source;
        this.name = name;
        this.handler = handler;
    }

    public EventListener<EventType> getHandler() {
        return handler;
    }

    public String getName() {
        return name;
    }

    public Module getSource() {
        return source;
    }
}
