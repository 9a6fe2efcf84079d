/*
 * Routes listener registration, event fan-out, requests and keyed worker tasks onto a small pool
 * of WorkerThreads, plus dedicated threads created per key. Every change to the listeners map and
 * every fan-out is posted to the primary thread, so those steps run one after another in posting
 * order and the map needs no lock. Each delivery or task then goes to the thread that getExecutor
 * picks for its key, so work under one key keeps its order. Failures inside delivered work are
 * caught and dispatched again as UncaughtExceptionEvent. Anything that escapes a thread goes to
 * uncaughtException and the error reporter.
 */
package com.alvotia.core;

import android.content.Context;

import java.util.Collection;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Dispatches events, requests and worker tasks onto a fixed pool of worker threads,
 * plus dedicated threads for keys registered as exclusive.
 *
 * Tasks posted under the same key run on the same thread, in order.
 */
public class EventDispatcher implements TaskDispatcher, Thread.UncaughtExceptionHandler {
    public static final String TAG = LogTags.formatTag(EventDispatcher.class);
    /**
     * Size of the shared pool; getExecutor maps every key without an exclusive thread onto one of
     * these slots with a modulo.
     */
    private static final int threadCount = 2;

    // listener registration and event fan-out run on this thread
    private final WorkerThread primaryThread;
    /**
     * Read only by uncaughtException; while it is null, errors that reach that handler are not
     * reported.
     */
    private ErrorReporter2 errorListener;
    /**
     * Built in the constructor with this class as their uncaught-exception handler; slot 0 is also
     * the primary thread, so keys assigned to slot 0 share it with registration and fan-out.
     */
    public final WorkerThread[] threads;

    // dedicated threads by key
    public final ConcurrentHashMap<String, WorkerThread> exclusiveThreads;
    // key -> index into threads
    public final ConcurrentHashMap<String, Integer> threadAssignments;

    /**
     * Counts keys that were given a pool slot. It is stored in threadAssignments before reduction,
     * so every read applies % threadCount.
     */
    private int nextThreadIndex;

    // listeners by event type, only accessed from the primary thread
    public final Map<Class<? extends Marker4>, Set<EventSubscription>> listeners;

    /**
     * The pool threads are only created here; start2 is not called on them until clearAll runs,
     * while exclusive threads from cancelTask are started at once.
     */
    public EventDispatcher(Context context) {
        ContextHolder.init(context);
        this.threads = new WorkerThread[threadCount];

        for (int i = 0; i < threadCount; i++) {
            threads[i] = new WorkerThread("EventStreamThread" + i, this);
        }

        this.primaryThread = threads[0];
        this.exclusiveThreads = new ConcurrentHashMap<>();
        this.threadAssignments = new ConcurrentHashMap<>();

        this.nextThreadIndex = 0;
        this.listeners = new HashMap<>();
    }

    @Override
    public void setErrorReporter(ErrorReporter2 errorListener) {
        this.errorListener = errorListener;
    }

    @Override
    public void addSubscription(final Class<? extends Marker4> eventType,
            final EventSubscription listener) {

        // Posting instead of changing the map directly orders this after dispatches already
        // queued, so an event dispatched before this call does not reach the new listener.
        this.primaryThread.post(new Runnable() {
            @Override
            public void run() {

                Set<EventSubscription> listenerSet =
                        EventDispatcher.this.listeners.get(eventType);

                if (listenerSet == null) {
                    listenerSet = new HashSet<EventSubscription>();
                    EventDispatcher.this.listeners.put(eventType, listenerSet);
                }

                // The set is a HashSet, so registering an equal subscription twice keeps one entry
                // and one delivery per event.
                listenerSet.add(listener);
            }
        });
    }

    @Override
    public void removeSubscription(final Class<? extends Marker4> eventType,
            final EventSubscription listener) {

        this.primaryThread.post(new Runnable() {

            @Override
            public void run() {
                final Set<EventSubscription> listenerSet =
                        EventDispatcher.this.listeners.get(eventType);

                if (listenerSet == null) {
                    return;
                }

                listenerSet.remove(listener);

                if (listenerSet.isEmpty()) {
                    // remove from the set listeners if empty
                    EventDispatcher.this.listeners.remove(eventType);
                }
            }
        });
    }

    @Override
    public void dispatchEvent(final Marker4 event) {
        this.primaryThread.post(new Runnable() {
            @Override
            public void run() {
                // The lookup uses the exact runtime class. Subscriptions made for a superclass or
                // interface of the event are not matched.
                final Class<? extends Marker4> eventType = event.getClass();

                if (!EventDispatcher.this.listeners.containsKey(eventType)) {
                    // does not have any listeners for the event
                    return;
                }

                for (EventSubscription listener : EventDispatcher.this.listeners.get(eventType)) {
                    // Each listener gets its own task on the thread for its name. Listeners with
                    // the same name run in sequence, and listeners with different names may run at
                    // the same time on other threads.
                    EventDispatcher.this.threadForListener(listener).post(
                            EventDispatcher.this.wrapEventTask(listener.getHandler(),
                                    listener.getSource(), event));
                }
            }
        });
    }

    // creates a dedicated worker thread for the key if it has none yet
    @Override
    public void cancelTask(String name) {
        // The call does nothing for a key that already has a dedicated thread. Tasks already
        // queued for this key on a pool thread stay there, and only later lookups go to the new
        // thread.
        if (this.exclusiveThreads.containsKey(name)) {
            // already have thread
            return;
        }

        final WorkerThread queue = new WorkerThread("EventStreamExclusiveThread", EventDispatcher.this);
        // Started immediately, so tasks can be posted to it before clearAll is ever called.
        queue.start2();
        this.exclusiveThreads.put(name, queue);
    }

    @Override
    public void dispatchEventTo(final Marker4 event, final Collection<? extends EventSubscription> privateListeners) {
        this.primaryThread.post(new Runnable() {
            @Override
            public void run() {
                // Copying into a HashSet removes any private listener equal to a registered one,
                // so it is delivered to once. Iteration order across listeners is not fixed.
                final HashSet<EventSubscription> union =
                        new HashSet<EventSubscription>(privateListeners);
                final Class<? extends Marker4> eventType = event.getClass();

                if (EventDispatcher.this.listeners.containsKey(eventType)) {
                    union.addAll(EventDispatcher.this.listeners.get(eventType));
                }

                for (EventSubscription listener : union) {
                    EventDispatcher.this.threadForListener(listener).post(
                            EventDispatcher.this.wrapEventTask(listener.getHandler(),
                                    listener.getSource(), event));
                }
            }
        });
    }

    @SuppressWarnings("unchecked")
    @Override
    public void dispatchCommand(final Marker2 request,
            final Collection<? extends EventSubscription> handlers) {
        this.primaryThread.post(new Runnable() {

            @Override
            public void run() {
                for (EventSubscription handler : handlers) {
                    // Null entries in the caller's collection are skipped rather than failing the
                    // whole fan-out.
                    if (handler == null) {
                        continue;
                    }

                    @SuppressWarnings("rawtypes") // not able to use compiler ensured type safety
                            ResultHandler typedHandler = (ResultHandler) handler.getHandler();
                    // The raw cast means the handler's request type is not checked here; a
                    // mismatch only shows up when handle runs inside wrapRequestTask, where it is
                    // caught and dispatched as an error event.
                    EventDispatcher.this.threadForListener(handler).post(
                            EventDispatcher.this.wrapRequestTask(typedHandler, handler.getSource(),
                                    request));
                }
            }
        });
    }

    @Override
    public void postTask(String key, final Module module, final Runnable worker) {
        // The worker runs on the thread chosen for the key, after anything posted earlier under
        // that key.
        WorkerThread queue = this.getExecutor(key);

        queue.post(new Runnable() {
            @Override
            public void run() {
                try {
                    worker.run();
                } catch (Throwable ex) {
                    // dispatchEvent only posts to the primary thread, so the error reaches
                    // UncaughtExceptionEvent subscribers later, on their own threads.
                    EventDispatcher.this.dispatchEvent(
                            new UncaughtExceptionEvent(Thread.currentThread(), ex, module));
                }
            }
        });
    }

    @Override
    public void start() {
        // Calls stop on every pool thread and every exclusive thread; start2 is called in
        // clearAll.
        for (WorkerThread worker : this.threads) {
            worker.stop();
        }

        for (WorkerThread worker : this.exclusiveThreads.values()) {
            worker.stop();
        }
    }

    @Override
    public synchronized void clearAll() {
        // Calls start2 on every thread, including exclusive threads that cancelTask has already
        // started.
        for (WorkerThread worker : this.threads) {
            worker.start2();
        }

        for (WorkerThread worker : this.exclusiveThreads.values()) {
            worker.start2();
        }
    }

    // wraps the listener call so that a failure is dispatched as an UncaughtExceptionEvent
    private <T extends Marker4> Runnable wrapEventTask(final EventListener<T> listener,
            final Module module, final T e) {
        return new Runnable() {
            @Override
            public void run() {
                try {
                    listener.onEvent(e);
                } catch (Throwable ex) {
                    // Thread.currentThread() here is the worker thread that ran the listener,
                    // which is recorded in the event.
                    EventDispatcher.this.dispatchEvent(
                            new UncaughtExceptionEvent(Thread.currentThread(), ex, module));
                }
            }
        };
    }

    // wraps the handler call so that a failure is dispatched as an UncaughtExceptionEvent
    private <T extends Marker4, U extends Marker2> Runnable wrapRequestTask(
            final ResultHandler<T, U> handler, final Module module, final U request) {
        return new Runnable() {
            @Override
            public void run() {
                try {
                    handler.handle(request);
                } catch (Throwable ex) {
                    EventDispatcher.this.dispatchEvent(
                            new UncaughtExceptionEvent(Thread.currentThread(), ex, module));
                }
            }
        };
    }

    @Override
    public void uncaughtException(Thread thread, Throwable ex) {
        // Only throwables that escape the wrappers get here, for example ones thrown inside the
        // primary-thread runnables themselves.
        if (this.errorListener != null) {
            this.errorListener.report(TAG, ex);
        }
    }

    // an exclusive thread if the key has one, else a pool thread assigned round-robin
    // and kept for that key afterwards
    @Override
    public WorkerThread getExecutor(String key) {
        // A dedicated thread wins over any earlier pool assignment for the same key.
        if (this.exclusiveThreads.containsKey(key)) {
            return this.exclusiveThreads.get(key);
        }

        if (this.threadAssignments.containsKey(key)) {
            // Example: with threadCount 2, the first new key stores 0 and uses threads[0], the
            // second stores 1 and uses threads[1], the third stores 2 and uses threads[0] again.
            int assignment = this.threadAssignments.get(key);
            return this.threads[assignment % threadCount];
        }

        this.threadAssignments.put(key, this.nextThreadIndex);

        // Post-increment: the slot is taken from the value just stored, then the counter moves on
        // for the next new key.
        return this.threads[this.nextThreadIndex++ % threadCount];
    }

    // picks exclusive if present, else general event stream task
    private WorkerThread threadForListener(EventSubscription listener) {
        // The subscription's name serves as the routing key, so the name decides the thread and
        // the ordering.
        return this.getExecutor(listener.getName());
    }


}
