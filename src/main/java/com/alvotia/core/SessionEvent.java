package com.alvotia.core;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

public class SessionEvent extends BaseEvent {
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
    public Map<String, Serializable> getProperties() {
        Map<String, Serializable> props = new HashMap<>();

        props.put(ConstantsHolderA.first, payload.getValue().getFirst());
        props.put(ConstantsHolderA.second, payload.getValue().getSecond());
        props.put(ConstantsHolderA.third, payload.getValue().getThird());

        return props;
    }

    @Override
    public String getEventType() {
        return EventType.SESSION;
    }
}
