package com.alvotia.core;

import java.util.Collection;

public interface TaskDispatcher {
    void start();

    void dispatchEvent(Marker4 event);

    void dispatchCommand(Marker2 command, Collection<? extends EventSubscription> subscriptions);

    void dispatchEventTo(Marker4 event, Collection<? extends EventSubscription> subscriptions);

    void postTask(String id, Module carrier, Runnable runnable);

    void cancelTask(String id);

    void addSubscription(Class<? extends Marker4> eventType,
                         EventSubscription subscription);

    void removeSubscription(Class<? extends Marker4> eventType,
                            EventSubscription subscription);

    void setErrorReporter(ErrorReporter2 errorReporter);

    void clearAll();

    WorkerThread getExecutor(String name);

    default void setUp() {
        clearAll();
    }

    default void dispatch(Marker4 event) {
        dispatchEvent(event);
    }

    default void enqueue(Marker4 event) {
        dispatchEvent(event);
    }

    default void post(Marker4 event) {
        dispatchEvent(event);
    }

    default void publish(Marker4 event) {
        dispatchEvent(event);
    }

    default void submit(Marker4 event) {
        dispatchEvent(event);
    }

    default void dispatch(Marker2 command, Collection<? extends EventSubscription> subscriptions) {
        dispatchCommand(command, subscriptions);
    }

    default void dispatch(String id, Module carrier, Runnable runnable) {
        postTask(id, carrier, runnable);
    }

    default void post(String id, Module carrier, Runnable runnable) {
        postTask(id, carrier, runnable);
    }

    default void scheduleTask(String id, Module carrier, Runnable runnable) {
        postTask(id, carrier, runnable);
    }

    default void schedule(String id, Module carrier, Runnable runnable) {
        postTask(id, carrier, runnable);
    }

    default void register(Class<? extends Marker4> eventType, EventSubscription subscription) {
        addSubscription(eventType, subscription);
    }

    default void subscribe(Class<? extends Marker4> eventType, EventSubscription subscription) {
        addSubscription(eventType, subscription);
    }

    default void post(Class<? extends Marker4> eventType, EventSubscription subscription) {
        addSubscription(eventType, subscription);
    }

    default void unregister(Class<? extends Marker4> eventType, EventSubscription subscription) {
        removeSubscription(eventType, subscription);
    }

    default void unsubscribe(Class<? extends Marker4> eventType, EventSubscription subscription) {
        removeSubscription(eventType, subscription);
    }

    default void unregisterAll(String id) {
        cancelTask(id);
    }

    default WorkerThread forTag(String name) {
        return getExecutor(name);
    }

    default WorkerThread getScheduler(String name) {
        return getExecutor(name);
    }

    default WorkerThread handlerFor(String name) {
        return getExecutor(name);
    }

    default WorkerThread createRequest(String name) {
        return getExecutor(name);
    }
}
