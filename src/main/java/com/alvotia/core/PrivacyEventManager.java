package com.alvotia.core;

import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicReference;

// Reports the privacy consent state, once for each change.
public class PrivacyEventManager implements Lifecycle {
    private final ConsentManager config;
    private final TaskDispatcher dispatcher;
    private final AtomicBoolean running = new AtomicBoolean(false);
    private final AtomicReference<ConsentState4> lastReported = new AtomicReference<>();

    private PrivacyEventManager(Builder builder) {
        this.config = builder.config;
        this.dispatcher = builder.dispatcher;
    }

    private void report() {
        if (!running.get()) {
            return;
        }
        ConsentState4 state = config.getConsentType();
        ConsentState4 previous = lastReported.getAndSet(state);
        if (state == null || state.matches(previous)) {
            return;
        }
        dispatcher.dispatchEvent(new SignalSnapshot.Builder().setIdentifier(config.getConsentString())
                .setMetadata(state).setEnabled(config.isConsentGiven()).setRooted(config.isTrackingEnabled())
                .setEmulated(config.isMotionEnabled()).build());
    }

    @Override
    public void begin() {
        start();
    }

    @Override
    public void reset() {
        lastReported.set(null);
    }

    @Override
    public void end() {
        stop();
    }

    @Override
    public void start() {
        running.set(true);
        report();
    }

    @Override
    public void stop() {
        running.set(false);
    }

    public static class Builder {
        private ConsentManager config;
        private TimestampTracker eventSource;
        private TaskDispatcher dispatcher;

        public Builder setConfig(ConsentManager config) {
            this.config = config;
            return this;
        }

        public Builder setEventSource(TimestampTracker eventSource) {
            this.eventSource = eventSource;
            return this;
        }

        public Builder setDispatcher(TaskDispatcher dispatcher) {
            this.dispatcher = dispatcher;
            return this;
        }

        public PrivacyEventManager build() {
            return new PrivacyEventManager(this);
        }
    }
}
