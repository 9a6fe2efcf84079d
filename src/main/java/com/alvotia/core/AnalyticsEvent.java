/*
 * Event record that carries an EventPayload. Its extra fields are the payload's entries, copied
 * into a new map on each call, and its type is a fixed constant.
 */
package com.alvotia.core;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

public class AnalyticsEvent extends LocationSignalBase {
    private final EventPayload payload;

    private AnalyticsEvent(Builder builder) {
        super(builder);
        this.payload = builder.payload;
    }

    @Override
    public Map<String, Serializable> extraFields() {
        // A payload must be set on the builder; with a null payload this call throws.
        return new HashMap<>(payload.toMap());
    }

    @Override
    public String eventType() {
        return ConstantStrings.textConstant09;
    }

    public static class Builder extends TimedRecord2.Builder<Builder> {
        private EventPayload payload;

        public Builder setPayload(EventPayload payload) {
            this.payload = payload;
            return this;
        }

        @Override
        public Builder eventType() {
            return this;
        }

        public AnalyticsEvent build() {
            return new AnalyticsEvent(this);
        }
    }
}
