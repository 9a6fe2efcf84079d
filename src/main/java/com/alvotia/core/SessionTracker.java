package com.alvotia.core;

import android.content.Context;

import java.util.Timer;
import java.util.TimerTask;
import java.util.UUID;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicReference;

public class SessionTracker implements CrashHandler {

    private static final String TAG = LogTags.formatTag(CrashHandler.class);
    private static final long MIN_INTERVAL_MS = TimeUnit.SECONDS.toMillis(10);
    public static final long DEFAULT_INTERVAL_MS = TimeUnit.SECONDS.toMillis(10);

    private final AppActionMonitor lifecycleMonitor;
    private final TimestampTracker clock;
    private final SessionStorage storage;
    private final TaskDispatcher eventQueue;
    private final AtomicReference<String> state;

    public AppActionMonitor.ActionListener lifecycleListener;
    public long intervalMs;
    private WorkerThread worker;

    public boolean foregroundTracking;
    private String currentSessionName;
    public Timer timer;
    public StampedKey heartbeatSession;
    public StampedKey currentSession;

    // LIFECYCLE

    private SessionTracker(final SessionTracker.Builder trackerBuilder) {
        foregroundTracking = Builder.isForegroundTracking(trackerBuilder);
        lifecycleMonitor = Builder.getLifecycle(trackerBuilder);
        clock = Builder.getClock(trackerBuilder);
        storage = Builder.getStorage(trackerBuilder);
        eventQueue = Builder.getEventQueue(trackerBuilder);
        state = new AtomicReference<>("BACKGROUND");

        lifecycleListener = new AppActionMonitor.ActionListener() {
            @Override
            public void onActivityCleared() {
                worker.post(new Runnable() {
                    @Override
                    public void run() {
                        updateForeground(SessionTracker.this);
                    }
                });
            }

            @Override
            public void onActionActive() {
                state.set("FOREGROUND");

                worker.post(new Runnable() {
                    @Override
                    public void run() {
                        if (!storage.isActive()) {
                            storage.setActive(true);

                            eventQueue.enqueue(new MarkerBase());
                        }

                        eventQueue.enqueue(new ValueKey("FOREGROUND"));

                        startHeartbeat(SessionTracker.this);
                    }
                });
            }

            @Override
            public void onActionNone() {
                state.set("BACKGROUND");

                worker.post(new Runnable() {
                    @Override
                    public void run() {
                        stopSession(SessionTracker.this);
                    }
                });
            }

            @Override
            public void onActivityChanged(final String activity) {
                worker.post(new Runnable() {
                    @Override
                    public void run() {
                        eventQueue.enqueue(new StringToken(activity));

                        changeSession(SessionTracker.this, activity);
                    }
                });
            }
        };

        intervalMs = computeHeartbeatInterval(Builder.getConfig(trackerBuilder));
    }

    private void scheduleHeartbeat() {
        if (timer != null) {
            return;
        }

        timer = new Timer();

        long now = clock.getElapsed();

        heartbeatSession = new StampedKey(UUID.randomUUID().toString(), now, now);

        timer.schedule(new TimerTask() {
            @Override
            public void run() {
                worker.post(new Runnable() {
                    @Override
                    public void run() {
                        tickHeartbeat(SessionTracker.this);
                    }
                });
            }
        }, intervalMs, intervalMs);
    }

    private void sendHeartbeat() {
        long now = clock.getElapsed();

        if (heartbeatSession != null) {
            heartbeatSession.setExpiresAt(now);

            storage.storeHeartbeat(heartbeatSession);
        }
    }

    public static void startHeartbeat(final SessionTracker tracker) {
        tracker.scheduleHeartbeat();
    }

    public static void tickHeartbeat(final SessionTracker tracker) {
        tracker.sendHeartbeat();
    }

    private void pingForeground() {
        long now = clock.getElapsed();

        if (foregroundTracking && currentSession != null) {
            currentSession.setExpiresAt(now);

            storage.storeForeground(currentSession);
        }
    }

    private void stopHeartbeat() {
        if (timer != null) {
            timer.purge();
            timer.cancel();
        }

        timer = null;
    }

    private void endSession() {
        stopHeartbeat();

        if (heartbeatSession != null) {
            long now = clock.getElapsed();

            heartbeatSession.setExpiresAt(now);

            if (foregroundTracking && currentSession != null) {
                currentSession.setExpiresAt(now);

                eventQueue.enqueue(new Interval(currentSession, heartbeatSession));

                storage.clearForeground();
            }

            eventQueue.enqueue(new ConfigHolder(heartbeatSession));
        }

        eventQueue.enqueue(new ValueKey("BACKGROUND"));

        storage.clearHeartbeat();

        currentSessionName = null;
    }

    public static void updateForeground(final SessionTracker tracker) {
        tracker.pingForeground();
    }

    public static void stopSession(final SessionTracker tracker) {
        tracker.endSession();
    }

    public static void changeSession(final SessionTracker tracker, final String name) {
        tracker.setSessionName(name);
    }

    public void markActive() {
        storage.setActive(true);
    }

    public void shutdown() {
        stopHeartbeat();

        lifecycleMonitor.stop();
        lifecycleMonitor.start();
    }

    // CRASH HANDLER

    @Override
    public String getHandlerName() {
        return state.get();
    }

    @Override
    public void setUncaughtExceptionHandler(Thread.UncaughtExceptionHandler exceptionHandler) {
        lifecycleMonitor.setDefaultHandler(exceptionHandler);

        worker = new WorkerThread("User Session Manager", exceptionHandler);
        worker.start2();

        worker.post(new Runnable() {
            @Override
            public void run() {
                final StampedKey heartbeat = storage.loadHeartbeat();
                final StampedKey foreground = storage.loadForeground();

                if (heartbeat != null) {
                    eventQueue.enqueue(new ConfigHolder(heartbeat));

                    storage.clearHeartbeat();

                    if (foregroundTracking && foreground != null) {
                        eventQueue.enqueue(new Interval(foreground, heartbeat));

                        storage.clearForeground();
                    }
                }
            }
        });

        lifecycleMonitor.setListener(lifecycleListener);
    }

    // Private Methods

    private void setSessionName(final String name) {
        if (!foregroundTracking) {
            return;
        }

        if (!name.equals(currentSessionName)) {
            long now;

            if (currentSessionName == null) {
                scheduleHeartbeat();

                now = heartbeatSession.getCreatedAt();
            } else {
                eventQueue.enqueue(new Interval(currentSession, heartbeatSession));

                storage.clearForeground();

                now = clock.getElapsed();
            }

            currentSession = new StampedKey(name, now, now);
        }

        currentSessionName = name;
    }

    @SuppressWarnings("ConstantConditions")
    private long computeHeartbeatInterval(final SettingsReader config) {
        long intervalMs = DEFAULT_INTERVAL_MS;

        intervalMs = Math.max(config.getLong(SettingKeys.SESSION_HEARTBEAT_INTERVAL, intervalMs), MIN_INTERVAL_MS);

        return intervalMs;
    }

    // Builder Class

    public static class Builder {

        private boolean foregroundTracking;

        private AppActionMonitor lifecycle;

        private TimestampTracker clock;

        private SessionStorage storage;

        private TaskDispatcher eventQueue;

        private Context context;

        private SettingsReader config;

        public static AppActionMonitor getLifecycle(final SessionTracker.Builder builder) {
            return builder.lifecycle;
        }

        public static boolean isForegroundTracking(final SessionTracker.Builder builder) {
            return builder.foregroundTracking;
        }

        public static SettingsReader getConfig(final SessionTracker.Builder builder) {
            return builder.config;
        }

        public static TimestampTracker getClock(final SessionTracker.Builder builder) {
            return builder.clock;
        }

        public static TaskDispatcher getEventQueue(final SessionTracker.Builder builder) {
            return builder.eventQueue;
        }

        public static SessionStorage getStorage(final SessionTracker.Builder builder) {
            return builder.storage;
        }

        public SessionTracker.Builder setContext(final Context ctx) {
            context = ctx;

            return this;
        }

        public SessionTracker.Builder setLifecycle(final AppActionMonitor monitor) {
            lifecycle = monitor;

            return this;
        }

        public SessionTracker.Builder setClock(final TimestampTracker clock2) {
            clock = clock2;

            return this;
        }

        public SessionTracker.Builder setConfig(final SettingsReader config2) {
            config = config2;

            return this;
        }

        public SessionTracker.Builder setStorage(final SessionStorage storage2) {
            storage = storage2;

            return this;
        }

        public SessionTracker.Builder setForegroundTracking(final boolean tracking) {
            foregroundTracking = tracking;

            return this;
        }

        public SessionTracker.Builder setEventQueue(final TaskDispatcher eventQueue2) {
            eventQueue = eventQueue2;

            return this;
        }

        public SessionTracker build() {
            ValidationUtils.requireNonNull(context);
            ValidationUtils.requireNonNull(lifecycle);
            ValidationUtils.requireNonNull(clock);
            ValidationUtils.requireNonNull(config);
            ValidationUtils.requireNonNull(storage);
            ValidationUtils.requireNonNull(eventQueue);

            return new SessionTracker(this);
        }

    }

}
