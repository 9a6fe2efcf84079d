package com.alvotia.core;

import android.content.Context;
import android.os.Bundle;

import java.util.Collections;
import java.util.HashSet;
import java.util.Set;
import java.util.concurrent.TimeUnit;

public class CollectionScheduler extends BaseComponent {
    private static final boolean ENABLED = true;
    private static final String TAG = LogTags.formatTag(CollectionScheduler.class);
    private static final long RETRY_WINDOW_MS = TimeUnit.MINUTES.toMillis(3);
    private static final long SYNC_TIMEOUT_MS = TimeUnit.SECONDS.toMillis(15);
    public static final long SESSION_TIMEOUT_MS = TimeUnit.MINUTES.toMillis(5);
    private final SettingsReader config;
    private final TimestampTracker clock;
    public boolean started;
    public ActivityRecognitionManager sender;
    public Holder<ValueHolder2> sensorListener;
    public DebouncedTimer pendingTimer;
    public TimedValue2 currentSession;
    public TransitionStore store;
    public Set<IntPair> pendingEvents = new HashSet();
    public Set<Holder<TimedValue2>> pendingCallbacks = new HashSet();
    public boolean requestPending;
    public TransitionMapper parser;
    public Holder<RuleSet> eventListener;
    public Set<Holder<BatchEvent>> pendingListeners = new HashSet();
    public Holder<KeyBundle> locationListener;
    public ActivityRecognitionManager.ActivityListener syncCallback;

    private void resetState() {
        DebouncedTimer debouncedTimer = this.pendingTimer;
        if (debouncedTimer != null) {
            debouncedTimer.cancel();
        }
        this.pendingCallbacks.clear();
        this.requestPending = false;
    }

    private long getSyncInterval() {
        return this.config.getLong(SettingKeys.syncTimeout, SYNC_TIMEOUT_MS);
    }

    private boolean isConsentGranted() {
        return WakeupScheduler.isWakeupEnabled(SdkConfigManager.getInstance(ContextHolder.getContext()).getOptions(), this.config);
    }

    private boolean isFeatureEnabled() {
        return this.config.getBoolean(SettingKeys.featureEnabled, true);
    }

    @Override
    public void onDataEvent() {
        this.sender.removeUpdates();
        resetState();
    }

    @Override
    public void onAuthEvent() {
        if (isFeatureEnabled()) {
            this.started = true;
        }
    }

    @Override
    public void onDeviceEvent() {
        DebouncedTimer debouncedTimer = this.pendingTimer;
        if (debouncedTimer != null) {
            debouncedTimer.cancel();
        }
        this.bus.removeSubscription(KeyBundle.class, this.locationListener);
        this.bus.removeSubscription(ValueHolder2.class, this.sensorListener);
        this.bus.removeSubscription(RuleSet.class, this.eventListener);
        this.sender.stopUpdates();
        this.pendingEvents.clear();
        this.pendingListeners.clear();
        this.pendingCallbacks.clear();
        this.currentSession = null;
        this.requestPending = false;
        this.started = false;
        register();
    }

    @Override
    public void unregister() {
        super.unregister();
        this.bus.unregisterAll(getName());
        this.sender.setListener(this.syncCallback);
        this.bus.addSubscription(KeyBundle.class, this.locationListener);
        this.bus.addSubscription(ValueHolder2.class, this.sensorListener);
        this.bus.addSubscription(RuleSet.class, this.eventListener);
        this.pendingEvents = this.store.getTransitions();
        if (isFeatureEnabled()) {
            postIfActive(new Runnable() {
                @Override
                public void run() {
                    CollectionScheduler.this.sender.setDispatcher(CollectionScheduler.this.bus.getExecutor(CollectionScheduler.this.getName()));
                    if (!CollectionScheduler.this.isConsentGranted()) {
                        CollectionScheduler.this.sender.removeUpdates();
                        CollectionScheduler.this.sender.removeTransitionUpdates();
                    }
                }
            });
        }
    }

    @Override
    public void onExit() {
        if (!this.started && isFeatureEnabled()) {
            this.sender.setDispatcher(this.bus.getExecutor(getName()));
            this.started = true;
        }
    }

    private CollectionScheduler(final Builder builder) {
        super(builder.dispatcher);
        ContextHolder.init(builder.context);
        this.clock = builder.clock;
        this.config = builder.config;
        this.store = new TransitionStore(builder.context);
        this.sender = new ActivityRecognitionManager(builder.context);
        this.parser = new TransitionMapper();
        this.locationListener = new Holder<>(new ScanResultAdapter<KeyBundle>(this) {
            @Override
            public void onSuccess(KeyBundle keyBundle) {
                CollectionScheduler.this.handleEvent(keyBundle.getKey(), keyBundle.getExtras());
            }
        });
        this.sensorListener = new Holder<>(new ScanResultAdapter<ValueHolder2>(this) {
            @Override
            public void onSuccess(ValueHolder2 valueHolder) {
                CollectionScheduler.this.requestSession(valueHolder.getValue());
            }
        });
        this.eventListener = new Holder<>(new ScanResultAdapter<RuleSet>(this) {
            @Override
            public void onSuccess(RuleSet ruleSet) {
                // Type 1 adds transition listeners, type 2 removes them.
                int type = ruleSet.getType();
                if (type == 1) {
                    CollectionScheduler.this.addListener(ruleSet.getKeys(), ruleSet.getListener());
                } else if (type == 2) {
                    CollectionScheduler.this.removeListener(ruleSet.getKeys(), ruleSet.getListener());
                }
            }
        });
        this.syncCallback = new ActivityRecognitionManager.ActivityListener() {
            @Override
            public void onUpdatesRegistered() {
            }

            @Override
            public void onTransitionsRegistered() {
                CollectionScheduler.this.runSafely(new Runnable() {
                    @Override
                    public void run() {
                        CollectionScheduler.this.pendingListeners.clear();
                    }
                });
            }

            @Override
            public void onTransitionsError(final Set<IntPair> transitions) {
                CollectionScheduler.this.runSafely(new Runnable() {
                    @Override
                    public void run() {
                        SdkError ofServiceUnavailable = SdkError.ofServiceUnavailable(11);
                        CollectionScheduler collectionScheduler = CollectionScheduler.this;
                        collectionScheduler.dispatchCommand(ofServiceUnavailable, new HashSet(collectionScheduler.pendingListeners));
                        CollectionScheduler.this.pendingListeners.clear();
                        CollectionScheduler.this.pendingEvents.removeAll(transitions);
                        CollectionScheduler.this.store.saveTransitions(CollectionScheduler.this.pendingEvents);
                    }
                });
            }

            @Override
            public void onError() {
                CollectionScheduler.this.runSafely(new Runnable() {
                    @Override
                    public void run() {
                        CollectionScheduler.this.requestPending = false;
                        SdkError ofServiceUnavailable = SdkError.ofServiceUnavailable(11);
                        CollectionScheduler collectionScheduler = CollectionScheduler.this;
                        collectionScheduler.dispatchCommand(ofServiceUnavailable, new HashSet(collectionScheduler.pendingCallbacks));
                        CollectionScheduler.this.resetState();
                    }
                });
            }
        };
    }

    private void removeListener(Set<IntPair> set, Holder<BatchEvent> holder) {
        if (isFeatureEnabled()) {
            this.pendingEvents.removeAll(set);
            this.store.saveTransitions(this.pendingEvents);
            if (this.pendingEvents.isEmpty()) {
                this.sender.removeTransitionUpdates();
            } else {
                this.sender.requestTransitions(this.pendingEvents, this.parser);
            }
        } else {
            dispatchCommand(SdkError.ofServiceUnavailable(11), new HashSet(Collections.singletonList(holder)));
            this.pendingListeners.clear();
            this.pendingEvents.clear();
            this.store.saveTransitions(this.pendingEvents);
        }
        if (holder != null) {
            this.pendingListeners.remove(holder);
        }
    }

    private void handleEvent(String key, Bundle bundle) {
        if (key.equals(ConfigRegistry.RandomTokenNames.secondTokenName())) {
            if (this.currentSession == null) {
                StatusCode2 status = this.parser.toStatus(ContextHolder.getContext(), key, bundle);
                if (status != null) {
                    onStatusReceived(status);
                    return;
                }
                return;
            }
            return;
        }
        if (key.equals(ConfigRegistry.RandomTokenNames.firstTokenName())) {
            BatchEvent batchEvent = this.parser.toBatchEvent(ContextHolder.getContext(), this.clock, key, bundle);
            if (batchEvent != null) {
                dispatchEvent(batchEvent);
            }
        }
    }

    private void onStatusReceived(StatusCode2 status) {
        DebouncedTimer debouncedTimer = this.pendingTimer;
        if (debouncedTimer != null) {
            debouncedTimer.cancel();
        }
        this.currentSession = new TimedValue2(status, this.clock.getElapsed());
        dispatchEventTo(this.currentSession, new HashSet(this.pendingCallbacks));
        this.sender.removeUpdates();
        resetState();
    }

    private void requestSession(Holder<TimedValue2> holder) {
        long elapsed = this.clock.getElapsed();
        TimedValue2 session = this.currentSession;
        // A session received within the retry window is handed out directly.
        if (session != null && elapsed - session.getTimestamp() <= RETRY_WINDOW_MS) {
            dispatchEventTo(this.currentSession, Collections.singletonList(holder));
            return;
        }
        this.pendingCallbacks.add(holder);
        if (!isFeatureEnabled() || !isConsentGranted()) {
            dispatchCommand(SdkError.ofServiceUnavailable(11), new HashSet(this.pendingCallbacks));
            resetState();
        } else if (!this.requestPending && this.sender.requestUpdates(SESSION_TIMEOUT_MS)) {
            this.requestPending = true;
            TaskCallback timeoutCallback = new TaskCallback() {
                @Override
                public void onTimeout() {
                    CollectionScheduler.this.runSafely(new Runnable() {
                        @Override
                        public void run() {
                            CollectionScheduler.this.sender.removeUpdates();
                            SdkError ofTimeout = SdkError.ofTimeout(11);
                            CollectionScheduler collectionScheduler = CollectionScheduler.this;
                            collectionScheduler.dispatchCommand(ofTimeout, new HashSet(collectionScheduler.pendingCallbacks));
                            CollectionScheduler.this.resetState();
                        }
                    });
                }
            };
            this.pendingTimer = new DebouncedTimer(this.bus.getExecutor(getName()), timeoutCallback);
            this.pendingTimer.reset(getSyncInterval());
        }
    }

    private void addListener(Set<IntPair> set, Holder<BatchEvent> holder) {
        if (holder != null) {
            this.pendingListeners.add(holder);
        }
        if (!isFeatureEnabled() || !isConsentGranted()) {
            dispatchCommand(SdkError.ofServiceUnavailable(11), new HashSet(this.pendingListeners));
            this.pendingListeners.clear();
            this.pendingEvents.clear();
            this.store.saveTransitions(this.pendingEvents);
            return;
        }
        this.pendingEvents.addAll(set);
        this.store.saveTransitions(this.pendingEvents);
        if (!this.pendingEvents.isEmpty()) {
            this.sender.requestTransitions(this.pendingEvents, this.parser);
        } else {
            dispatchCommand(SdkError.ofPolicy(11), new HashSet(this.pendingListeners));
        }
    }

    public static class Builder {
        private TimestampTracker clock;
        private SettingsReader config;
        private final Context context;
        private final TaskDispatcher dispatcher;

        public Builder(Context context, TaskDispatcher taskDispatcher) {
            this.context = context;
            this.dispatcher = taskDispatcher;
        }

        public Builder clock(TimestampTracker timestampTracker) {
            this.clock = timestampTracker;
            return this;
        }

        public Builder config(SettingsReader settingsReader) {
            this.config = settingsReader;
            return this;
        }

        public CollectionScheduler build() {
            return new CollectionScheduler(this);
        }
    }
}
