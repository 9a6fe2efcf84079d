/*
 * Defines a CategorizedRequest subclass whose extra fields come from a SessionRecordWrapper's
 * value, converted by PayloadMapper.toMap. The builder holds the wrapper until build() passes it
 * to the private constructor.
 */
package com.alvotia.core;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

public class TelemetryEvent extends CategorizedRequest {

    private SessionRecordWrapper state;

    private TelemetryEvent(TelemetryEventBuilder builder) {
        super(builder);
        state = TelemetryEventBuilder.getState(builder);
    }

    @Override
    public Map<String, Serializable> extraFields() {
        // state is dereferenced here, so setState must have been called on the builder before
        // build(); the mapped result is copied into a new HashMap.
        return new HashMap<>(PayloadMapper.toMap(state.getValue()));
    }

    @Override
    public String eventType() {
        return KeyTable.KEY_04;
    }
    
    public static class TelemetryEventBuilder extends TimedRecord2.Builder<TelemetryEventBuilder> {

        private SessionRecordWrapper state;

        @Override
        public TelemetryEventBuilder eventType() {
            return this;
        }

        public TelemetryEventBuilder setState(SessionRecordWrapper state) {
            this.state = state; return this;
        }

        public static SessionRecordWrapper getState(TelemetryEventBuilder builder) {
            return builder.state;
        }

        public TelemetryEvent build() {
            return new TelemetryEvent(this);
        }
    }
}
