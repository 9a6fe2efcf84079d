/*
 * A part that can be registered, unregistered and scheduled.
 */
package com.alvotia.core;

public interface ScheduledComponent {
    void register();

    void unregister();

    void schedule();
}
