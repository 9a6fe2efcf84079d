/*
 * Defines an event type that carries a ThresholdRule and reports it as extra fields. The builder
 * stores the rule, and build() passes the builder to the private constructor, which hands it to
 * the superclass and then reads the rule back. extraFields() wraps the rule in a SessionSummary
 * and returns that summary's fields in a new map.
 */
package com.alvotia.core;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

public class ConfigEvent extends LocationSignalBase
{

    public static class EventBuilder extends Builder<EventBuilder> {
        /**
         * Returns the builder itself so that chained calls keep the EventBuilder type.
         */
        @Override
        public EventBuilder eventType() {
            return this;
        }

        public EventBuilder setSettings(ThresholdRule settings) {
            this.settings = settings;
            return this;
        }

        public ConfigEvent build() {
            return new ConfigEvent(this);
        }

        /**
         * Lets the outer class's private constructor read the builder's private rule.
         */
        static ThresholdRule getSettings(EventBuilder builder) {
            return builder.settings;
        }

        private ThresholdRule settings;
    }

    private ThresholdRule settings;

    private ConfigEvent(EventBuilder builder)
    {
        super(builder);
        // Stays null if setSettings was never called; that null is then passed on to
        // SessionSummary as it is.
        settings = EventBuilder.getSettings(builder);
    }

    @Override
    public String eventType()
    {
        return ConstantStrings.textConstant13;
    }

    @Override
    public Map<String, Serializable> extraFields()
    {
        SessionSummary extra = new SessionSummary(settings);

        Map<String, Serializable> sessionSummaryFields = new HashMap<>();
        // putAll copies the entries into a new HashMap, so callers get a map instance separate
        // from the one toMap() returns.
        sessionSummaryFields.putAll(extra.toMap());
        return sessionSummaryFields;
    }
}
