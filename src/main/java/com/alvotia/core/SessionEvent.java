/*
 * A session record built on CategorizedRequest. Its extra fields are the key, creation time and
 * expiry time of the value held by a ConfigHolder, and its type is EventType.SESSION.
 */
package com.alvotia.core;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

public class SessionEvent extends CategorizedRequest {
    private final ConfigHolder payload;

    public static class SessionEventBuilder extends TimedRecord2.Builder<SessionEventBuilder> {
        private ConfigHolder source;

        public SessionEventBuilder() {}

        public SessionEventBuilder setSource(ConfigHolder source) {
            this.source = source;
            return this;
        }

        public SessionEvent build() {
            return new SessionEvent(this);
        }

        /**
         * Returns this builder as a SessionEventBuilder so that chained calls from the generic
         * base builder keep the subclass type.
         */
        @Override
        public SessionEventBuilder eventType() {
            return this;
        }
    }

    private SessionEvent(SessionEventBuilder builder) {
        super(builder);
        this.payload = builder.source;
    }

    @Override
    public Map<String, Serializable> extraFields() {
        // payload.getValue() is read once per field, so payload and its value must not be null.
        // Null times are still stored, because HashMap accepts null values.
        Map<String, Serializable> props = new HashMap<>();

        props.put(ConstantsHolderA.first, payload.getValue().getKey());
        props.put(ConstantsHolderA.second, payload.getValue().getCreatedAt());
        props.put(ConstantsHolderA.third, payload.getValue().getExpiresAt());

        return props;
    }

    @Override
    public String eventType() {
        return EventType.SESSION;
    }
}
