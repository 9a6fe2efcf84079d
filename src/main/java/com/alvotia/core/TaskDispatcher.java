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
}
