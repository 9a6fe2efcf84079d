package com.alvotia.core;

import java.util.Collection;
import java.util.Collections;

public class EventBatch2 {
    public Collection<WifiScanSnapshot> getEvents() {
        return events;
    }

    public Boolean getConfirmed() {
        return confirmed;
    }

    public long getTimestamp() {
        return timestamp;
    }

    public static class EventBatchBuilder {
        public static Collection eventsOf(EventBatchBuilder ebb) {
            return ebb.events;
        }

        public static long timestampOf(EventBatchBuilder ebb) {
            return ebb.timestamp;
        }

        public static Boolean confirmedOf(EventBatchBuilder ebb) {
            return ebb.confirmed;
        }

        public EventBatchBuilder setEvents(Collection<WifiScanSnapshot> events) {
            this.events = events;
            return this;
        }

        public EventBatchBuilder setTimestamp(long timestamp) {
            this.timestamp = timestamp;
            return this;
        }

        public EventBatchBuilder setConfirmed(Boolean confirmed) {
            this.confirmed = confirmed;
            return this;
        }

        public EventBatch2 build() {
            ValidationUtils.requireNonNull(events);
            ValidationUtils.requirePositive(timestamp);
            return new EventBatch2(this);
        }

        private Collection<WifiScanSnapshot> events;
        private long timestamp;
        private Boolean confirmed;
    }

    @Override public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        EventBatch2 eventBatch2 = (EventBatch2) o;
        if (timestamp != eventBatch2.timestamp) return false;
        if (!events.equals(eventBatch2.events)) return false;
        return confirmed != null ? confirmed.equals(eventBatch2.confirmed) : eventBatch2.confirmed == null;
    }

    @Override public int hashCode() {
        int result = events.hashCode();
        result = 31 * result + (int) (timestamp ^ (timestamp >>> 32));
        result = 31 * result + (confirmed != null ? confirmed.hashCode() : 0);
        return result;
    }

    public EventBatchBuilder toBuilder() {
        return new EventBatchBuilder()
                .setConfirmed(confirmed)
                .setEvents(events)
                .setTimestamp(timestamp);
    }

    @Override public String toString() {
        return super.toString();
    }

    private EventBatch2(EventBatchBuilder builder) {
        this.events =
                EventBatchBuilder.eventsOf(builder) != null
                        ? EventBatchBuilder.eventsOf(builder)
                        : Collections.<WifiScanSnapshot>emptyList();
        this.timestamp = EventBatchBuilder.timestampOf(builder);
        this.confirmed = EventBatchBuilder.confirmedOf(builder);
    }

    private final Collection<WifiScanSnapshot> events;
    private final long timestamp;
    private final Boolean confirmed;
}
