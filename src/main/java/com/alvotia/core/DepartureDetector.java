/*
 * Holds callback requests until a non-departure event arrives or a timer expires, then completes
 * them. onComplete subscribes handleEvent to ValueHolder4 events. onResult queues each request on
 * the dispatcher: it fails at once if lastEvent already matches, succeeds at once when the
 * configured wait is zero or less, and otherwise joins pendingRequests and starts one shared flush
 * timer. handleEvent fails every pending request with the latest event, while flush, on timer
 * expiry, succeeds them all. pendingRequests, lastEvent, timeout and scheduled are shared across
 * these paths, and each completion path clears the list and resets scheduled.
 */
package com.alvotia.core;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

public class DepartureDetector implements AttestationCallback {
    public static final String TAG = "";

    private final TimestampTracker store;
    public EventSubscription<ValueHolder4> subscription;
    private final EventCallback bus;
    public List<TimedValue3> pendingRequests;
    public Measurement lastEvent;

    /**
     * 30 seconds is 30 000 ms, the wait used when the setting under KEY_003 is absent.
     */
    public static final long TIMEOUT = TimeUnit.SECONDS.toMillis(30);

    /**
     * Timer for the current wait; replaced each time scheduleFlush starts a new one and cancelled
     * by flush or handleEvent.
     */
    private DebouncedTimer timeout;
    private final IdFactory timerFactory;

    private final TaskDispatcher executor;

    private DepartureDetector(Builder builder) {
        executor = Builder.getExecutor(builder);
        bus = Builder.getBus(builder);
        store = Builder.getStore(builder);
        config = Builder.getConfig(builder);
        // A fresh IdFactory is used when the builder was given none.
        timerFactory = Builder.getTimerFactory(builder) != null ?
                Builder.getTimerFactory(builder) : new IdFactory();
        pendingRequests = new ArrayList<>();
        // Listener that hands each ValueHolder4's value to handleEvent; it receives nothing until
        // onComplete registers it.
        subscription = new EventSubscription<>(
                SdkFacade.EVENT_SOURCE, TAG,
                new EventListener<ValueHolder4>() {
                    @Override
                    public void onEvent(ValueHolder4 holder) {
                        handleEvent(holder.getValue());
                    }
                }
        );
    }

    private final SettingsReader config;

    @Override
    public void onComplete() {
        executor.subscribe(ValueHolder4.class, subscription);
    }

    @Override
    public void onResult(final String evt, final Callback cb, long timeout) {
        // Request handling runs as a task posted to the executor under SdkFacade.QUEUE_KEY, not on
        // the caller's thread.
        executor.post(TAG, SdkFacade.QUEUE_KEY, new Runnable() {
            @Override
            public void run() {
                final TimedValue3 r = new TimedValue3(
                        cb,
                        timeout,
                        store.getElapsed()
                );
                // A known event within the request's range fails it right away, passing that event
                // to the callback.
                if (matches(r, lastEvent)) {
                    TaskChain.create()
                            .on(AlvotiaExecutors.getBackgroundExecutor())
                            .add(new ThrowingTask() {
                                @Override
                                public void runTask() {
                                    Callback cb = r.getValue();
                                    if (cb != null) {
                                        cb.onFailure(lastEvent);
                                    }
                                }
                            })
                            .submit();
                } else if (readTimeout() <= 0) {
                    TaskChain.create()
                            .on(AlvotiaExecutors.getBackgroundExecutor())
                            .add(new ThrowingTask() {
                                @Override
                                public void runTask() {
                                    Callback cb = r.getValue();
                                    if (cb != null) {
                                        cb.onSuccess();
                                    }
                                }
                            })
                            .submit();
                } else {
                    // Otherwise the request waits; only the first pending request starts a timer.
                    pendingRequests.add(r);
                    scheduleFlush(evt);
                }
            }
        });
    }

    private long readTimeout() {
        return config.getLong(
                SettingKeys.KEY_003,
                TIMEOUT
        );
    }

    // True when the event happened within the request's allowed time distance.
    private boolean matches(TimedValue3 r, Measurement evt) {
        // A null event or request gives false, so requests made before any event never fail here.
        return evt != null && r != null &&
                Math.abs(r.getExpiresAt() - evt.getTimestamp()) <= r.getCreatedAt();
    }

    public boolean scheduled;

    private void scheduleFlush(String evt) {
        // Keeps a single timer per batch; requests arriving while one is pending ride on it.
        if (!scheduled) {
            TaskCallback timeoutCallback = new TaskCallback() {
                @Override
                public void onTimeout() {
                    flush();
                }
            };
            timeout = timerFactory.create(executor.getExecutor(TAG), timeoutCallback);
            timeout.reset(readTimeout());
            scheduled = true;
            // The bus is told once per batch, with the event name of the request that started the
            // timer.
            bus.onStopWithReason(evt);
        }
    }

    private void handleEvent(Measurement evt) {
        // Events from the "departure" module are ignored, leaving the timer and pending requests
        // as they are.
        if (!("departure".equals(evt.getModule()))) {
            if (timeout != null) {
                timeout.cancel();
            }

            if (lastEvent == null) {
                lastEvent = evt;
            } else {
                // Keeps the event with the later timestamp: with lastEvent at 100, an event at 90
                // is dropped, while one at 120, or a tie at 100, replaces it.
                lastEvent = evt.getTimestamp() < lastEvent.getTimestamp() ?
                        lastEvent : evt;
            }
            // Each failure callback reads lastEvent when its background task runs, not when it is
            // queued.
            for (final TimedValue3 r : pendingRequests) {
                TaskChain.create()
                        .on(AlvotiaExecutors.getBackgroundExecutor())
                        .add(new ThrowingTask() {
                            @Override
                            public void runTask() {
                                Callback cb = r.getValue();
                                if (cb != null) {
                                    cb.onFailure(lastEvent);
                                }
                            }
                        })
                        .submit();
            }
            pendingRequests.clear();
            // Lets the next waiting request start a new timer.
            scheduled = false;
        }
    }

    /**
     * Reached when the timer expires with no qualifying event, so every pending request is
     * reported as successful.
     */
    private void flush() {
        if (timeout != null) {
            timeout.cancel();
        }
        for (final TimedValue3 r : pendingRequests) {
            TaskChain.create()
                    .on(AlvotiaExecutors.getBackgroundExecutor())
                    .add(new ThrowingTask() {
                        @Override
                        public void runTask() {
                            Callback cb = r.getValue();
                            if (cb != null) {
                                cb.onSuccess();
                            }
                        }
                    })
                    .submit();
        }
        pendingRequests.clear();
        scheduled = false;
    }

    /**
     * Collects dependencies for the private constructor, which reads them through the static
     * getters; any setter left uncalled leaves its field null, and only timerFactory then gets a
     * default.
     */
    public static class Builder {
        private TimestampTracker store;
        private TaskDispatcher executor;
        private EventCallback bus;
        private IdFactory timerFactory;
        private SettingsReader config;

        public static EventCallback getBus(Builder builder) {
            return builder.bus;
        }

        public static TaskDispatcher getExecutor(Builder builder) {
            return builder.executor;
        }

        public static TimestampTracker getStore(Builder builder) {
            return builder.store;
        }

        public static SettingsReader getConfig(Builder builder) {
            return builder.config;
        }

        public static IdFactory getTimerFactory(Builder builder) {
            return builder.timerFactory;
        }

        public Builder setExecutor(TaskDispatcher executor) {
            this.executor = executor; return this;
        }

        public Builder setBus(EventCallback bus) {
            this.bus = bus; return this;
        }

        public Builder setStore(TimestampTracker store) {
            this.store = store; return this;
        }

        public Builder setTimerFactory(IdFactory timerFactory) {
            this.timerFactory = timerFactory; return this;
        }

        public Builder setConfig(SettingsReader config) {
            this.config = config; return this;
        }

        public DepartureDetector build() {
            return new DepartureDetector(this);
        }
    }
}
