package com.alvotia.core;

import java.util.List;

public class PendingBatch {
    private final List<SignalRecord> events;
    private final Listener listener;

    public PendingBatch(List<SignalRecord> events, Listener listener) {
        this.events = events;
        this.listener = listener;
    }

    public List<SignalRecord> getEvents() {
        return events;
    }

    public Listener getListener() {
        return listener;
    }
}
