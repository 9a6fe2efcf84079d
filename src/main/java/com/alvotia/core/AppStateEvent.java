/*
 * Defines an event type with no extra fields. Its builder collects the shared CategorizedRequest
 * fields, and build() passes itself to the private constructor.
 */
package com.alvotia.core;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

public class AppStateEvent extends CategorizedRequest {

    private AppStateEvent(AppStateEventBuilder builder) {
        super(builder);
    }

    @Override
    public Map<String, Serializable> extraFields() {
        // Each call returns a new empty map, so callers may add to it freely.
        return new HashMap<>();
    }

    @Override
    public String eventType() {
        return KeyTable.KEY_10;
    }

    public static class AppStateEventBuilder extends TimedRecord2.Builder<AppStateEventBuilder> {

        @Override
        public AppStateEventBuilder eventType() {
            return this;
        }

        public AppStateEvent build() {
            return new AppStateEvent(this);
        }
    }
}
