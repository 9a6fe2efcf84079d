/*
 * Queues event batches and sends them to one endpoint in two lanes. The realtime lane merges all
 * waiting batches into one request; the bulk lane sends batches one at a time. Queue access and
 * the sending flags are handled in tasks posted to a single WorkerThread. Each request's
 * BatchCallback posts the next drainQueue back to that thread once the transport answers. appState
 * comes from a ValueKey subscription registered by start() and is sent in the request headers.
 */
package com.alvotia.core;

import android.content.Context;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedList;
import java.util.List;
import java.util.Queue;

public class EventsApiClient {
    private static final String TAG = LogTags.formatTag(EventsApiClient.class);
    public WorkerThread taskExecutor;
    public Queue<PendingBatch> realtimeQueue;
    public Queue<PendingBatch> bulkQueue;
    public EventSubscription<ValueKey> sessionSubscription;
    private final Transport<byte[]> transport;
    private final RequestConfig config;
    private final Transport serializer;
    private final ManagerConfig consentProvider;
    private final TaskDispatcher eventBus;
    private final SettingsReader settings;
    /**
     * True from the enqueue that starts a realtime send chain until drainQueue finds the realtime
     * queue empty. While it is true, enqueueRealtime only offers to the queue.
     */
    private boolean realtimeSending;
    private boolean bulkSending;
    /**
     * Holds the last value from the ValueKey subscription. It is null until an event arrives, and
     * sendEvents reports null as BACKGROUND.
     */
    public String appState;

    /**
     * Runs on taskExecutor after a successful send and continues the same lane with the same
     * queue, type and sendAll mode.
     */
    static class BatchSuccessTask implements Runnable {
        private final BatchCallback callback;

        BatchSuccessTask(final BatchCallback callback) {
            this.callback = callback;
        }

        @Override
        public void run() {
            callback.client.drainQueue(callback.queue, callback.type, callback.sendAll);
        }
    }

    /**
     * After a failed send, a UrlException fails every batch still queued in that lane. drainQueue
     * then runs again, and on an emptied queue it ends the chain by clearing the lane's flag.
     * Other errors leave the queue intact, so the next batch is sent.
     */
    static class BatchFailureTask implements Runnable {
        private final BatchCallback callback;
        private final LocatedException error;

        BatchFailureTask(final BatchCallback callback, final LocatedException error) {
            this.callback = callback;
            this.error = error;
        }

        @Override
        public void run() {
            if (error instanceof UrlException) {
                callback.client.failQueue(callback.queue, error);
            }
            callback.client.drainQueue(callback.queue, callback.type, callback.sendAll);
        }
    }

    /**
     * Carries the lane's parameters and the listeners of the batches just sent. Non-null listeners
     * hear the outcome on the thread that invokes the callback, and the follow-up drain is then
     * posted to taskExecutor.
     */
    static class BatchCallback implements Callback<byte[]> {
        private final EventsApiClient client;
        private final List listeners;
        private final String type;
        private final Queue queue;
        private final boolean sendAll;

        BatchCallback(final EventsApiClient client, final List listeners, final String type, final Queue queue, final boolean sendAll) {
            this.client = client;
            this.listeners = listeners;
            this.type = type;
            this.queue = queue;
            this.sendAll = sendAll;
        }

        @Override
        public void onSuccess(final byte[] result) {
            for (Object o : listeners) {
                com.alvotia.core.Listener listener = (com.alvotia.core.Listener)o;
                if (listener != null) {
                    listener.dispatch();
                }
            }
            client.taskExecutor.post(new BatchSuccessTask(this));
        }

        @Override
        public void onError(final LocatedException error) {
            for (Object o : listeners) {
                com.alvotia.core.Listener listener = (com.alvotia.core.Listener)o;
                if (listener != null) {
                    listener.dispatch(error);
                }
            }
            client.taskExecutor.post(new BatchFailureTask(this, error));
        }
    }

    /**
     * Starts the worker thread during construction, named after the config's name. The session
     * subscription is only created here; it takes effect once start() adds it to the event bus.
     */
    private EventsApiClient(final Builder builder) {
        ContextHolder.init(builder.context);
        consentProvider = builder.consentProvider;
        serializer = builder.serializer;
        transport = builder.transport;
        config = builder.config;
        eventBus = builder.eventBus;
        settings = builder.settings;
        String threadName = "EventsApiClient$" + config.getName();
        (taskExecutor = new WorkerThread(threadName, builder.exceptionHandler)).start2();
        realtimeQueue = new LinkedList<>();
        bulkQueue = new LinkedList<>();
        sessionSubscription = new EventSubscription<>(CoreModules.mainModule, threadName, new EventListener<ValueKey>() {
            @Override
            public void onEvent(final ValueKey event) {
                taskExecutor.post(new Runnable() {
                    @Override
                    public void run() {
                        // Written inside a task posted to taskExecutor, the same executor whose
                        // tasks run drainQueue and so read appState in sendEvents.
                        appState = event.getValue();
                    }
                });
            }
        });
    }

    private List<SignalRecord> collectFirstEvents(final Queue<PendingBatch> queue) {
        PendingBatch batch = queue.peek();
        return batch != null ? batch.getEvents() : new ArrayList<>();
    }

    /**
     * Returns the head batch's listener as a one-element list. The listener itself may be null,
     * and the callbacks skip null entries.
     */
    private List<Listener> collectFirstListener(final Queue<PendingBatch> queue) {
        PendingBatch batch = queue.peek();
        return batch != null ? Collections.singletonList(batch.getListener()) : new ArrayList<>();
    }

    /**
     * Gathers listeners in queue order, matching collectAllEvents, so one realtime request reports
     * to every batch it merged.
     */
    private List<Listener> collectAllListeners(final Queue<PendingBatch> queue) {
        ArrayList<Listener> listeners = new ArrayList<>();
        for (PendingBatch batch : queue) {
            if (batch != null) {
                listeners.add(batch.getListener());
            }
        }
        return listeners;
    }

    /**
     * Must be called for appState to update. Until then, requests carry the BACKGROUND state.
     */
    public void start() {
        eventBus.addSubscription(ValueKey.class, sessionSubscription);
    }

    /**
     * The batch is dropped without queueing when consent reports disabled, unless force is true.
     * Example: with isEnabled() false, enqueueRealtime(b, false) does nothing. enqueueRealtime(b,
     * true) queues b and, if no realtime chain is running, starts one.
     */
    public void enqueueRealtime(final Event2 batch, final boolean force) {
        if (!isRealtimeEnabled() && !force) {
            return;
        }
        taskExecutor.post(new Runnable() {
            @Override
            public void run() {
                realtimeQueue.offer(batch);
                if (!realtimeSending) {
                    realtimeSending = true;
                    drainQueue(realtimeQueue, "realtime", true);
                }
            }
        });
    }

    private boolean isRealtimeEnabled() {
        ManagerConfig provider = consentProvider;
        // A null consent provider counts as enabled.
        return provider != null ? provider.isEnabled() : true;
    }

    /**
     * Bulk batches skip the consent check and are queued unconditionally. The first one queued
     * while no bulk chain is running starts sending, one batch per request.
     */
    public void enqueueBulk(final PendingBatch batch) {
        taskExecutor.post(new Runnable() {
            @Override
            public void run() {
                bulkQueue.offer(batch);
                if (!bulkSending) {
                    bulkSending = true;
                    drainQueue(bulkQueue, "bulk", false);
                }
            }
        });
    }

    // Realtime sends every queued batch at once; bulk sends one batch per request.
    private void drainQueue(final Queue<PendingBatch> queue, final String type, final boolean sendAll) {
        // Events and listeners are collected before removeSent empties or shortens the queue, so
        // the callback holds exactly what was sent. Batches enqueued meanwhile wait for the next
        // round. Example: realtime with batch A (2 events) and batch B (3 events) sends 5 events
        // and notifies A and B. Bulk sends A's 2 events, then B's 3 after A's callback.
        if (!queue.isEmpty()) {
            List<SignalRecord> events = sendAll ? collectAllEvents(queue) : collectFirstEvents(queue);
            List<Listener> listeners = sendAll ? collectAllListeners(queue) : collectFirstListener(queue);
            removeSent(queue, sendAll);
            sendEvents(events, type, new BatchCallback(this, listeners, type, queue, sendAll));
        } else if (type.equals("realtime")) {
            realtimeSending = false;
        } else {
            bulkSending = false;
        }
    }

    /**
     * Empty events, a null payload and any Throwable all become onError, so the chain moves on to
     * the next drain instead of stopping.
     */
    private void sendEvents(final List<SignalRecord> events, final String type, final Callback<byte[]> callback) {
        try {
            if (!events.isEmpty()) {
                // The serialization flag is read from settings on each send and defaults to false.
                Payload payload = serializer.fetch(events, settings.getBoolean(SettingKeys.SERIALIZATION_FLAG, false));
                if (payload == null) {
                    callback.onError(new LocatedException("Error: Could not process data!"));
                    return;
                }
                String state = appState;
                String currentState = state == null ? "BACKGROUND" : state;
                // The headers carry the lane type and the current app state.
                transport.handle(payload, config.getEndpoint(), callback, RequestHeaders.buildHeaders(type, currentState));
            } else {
                callback.onError(new LocatedException("No events to send"));
            }
        } catch (Throwable e) {
            callback.onError(new LocatedException(e));
        }
    }

    /**
     * Removes every batch from the queue and reports the error to each non-null listener.
     */
    private void failQueue(final Queue<PendingBatch> queue, final LocatedException error) {
        while (!queue.isEmpty()) {
            PendingBatch batch = queue.poll();
            if (batch != null) {
                Listener listener = batch.getListener();
                if (listener != null) {
                    listener.dispatch(error);
                }
            }
        }
    }

    private List<SignalRecord> collectAllEvents(final Queue<PendingBatch> queue) {
        ArrayList<SignalRecord> events = new ArrayList<>();
        for (PendingBatch batch : queue) {
            if (batch != null) {
                events.addAll(batch.getEvents());
            }
        }
        return events;
    }

    /**
     * Realtime clears the whole queue, matching collectAllEvents; bulk polls only the head batch
     * it sent.
     */
    private void removeSent(final Queue<PendingBatch> queue, final boolean sendAll) {
        if (sendAll) {
            queue.clear();
        } else if (!queue.isEmpty()) {
            queue.poll();
        }
    }

    /**
     * Collects the collaborators. build() passes each of the eight to
     * ValidationUtils.requireNonNull before the constructor runs and starts the worker thread.
     */
    public static class Builder {
        private ManagerConfig consentProvider;
        private Context context;
        private Transport serializer;
        private SettingsReader settings;
        private Transport<byte[]> transport;
        private RequestConfig config;
        private TaskDispatcher eventBus;
        private Thread.UncaughtExceptionHandler exceptionHandler;
        
        public Builder setContext(final Context context) {
            this.context = context;
            return this;
        }
        
        public Builder setConsentProvider(final ManagerConfig consentProvider) {
            this.consentProvider = consentProvider;
            return this;
        }
        
        public Builder setSerializer(final Transport serializer) {
            this.serializer = serializer;
            return this;
        }
        
        public Builder setTransport(final Transport<byte[]> transport) {
            this.transport = transport;
            return this;
        }
        
        public Builder setExceptionHandler(final Thread.UncaughtExceptionHandler exceptionHandler) {
            this.exceptionHandler = exceptionHandler;
            return this;
        }
        
        public Builder setConfig(final RequestConfig config) {
            this.config = config;
            return this;
        }
        
        public Builder setEventBus(final TaskDispatcher eventBus) {
            this.eventBus = eventBus;
            return this;
        }
        
        public Builder setSettings(final SettingsReader settings) {
            this.settings = settings;
            return this;
        }
        
        public EventsApiClient build() {
            ValidationUtils.requireNonNull((Object)this.context);
            ValidationUtils.requireNonNull(this.consentProvider);
            ValidationUtils.requireNonNull(this.serializer);
            ValidationUtils.requireNonNull(this.transport);
            ValidationUtils.requireNonNull(this.exceptionHandler);
            ValidationUtils.requireNonNull(this.config);
            ValidationUtils.requireNonNull(this.eventBus);
            ValidationUtils.requireNonNull(this.settings);
            return new EventsApiClient(this);
        }
    }
}
