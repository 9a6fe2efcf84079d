/*
 * Event that carries a NetworkState and reports itself under the network-state event type. It is
 * built with EventPayloadBuilder, which extends TimedRecord2.Builder for the shared fields. Its
 * extra fields are exactly the entries of the NetworkState's own map.
 */
package com.alvotia.core;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

public class EventPayload5 extends LocationSignalBase {
    private NetworkState data;

    private EventPayload5(EventPayloadBuilder builder) {
        super(builder);
        this.data = builder.data;
    }

    @Override
    public Map<String, Serializable> extraFields() {
        // Copies into a fresh HashMap that callers may change. data must have been set on the
        // builder, because a null data throws NullPointerException here.
        Map<String, Serializable> map = new HashMap<>();
        map.putAll(data.toMap());
        return map;
    }

    @Override
    public String eventType() {
        return ConstantStrings.NETWORK_STATE_EVENT;
    }

    public static class EventPayloadBuilder
            extends TimedRecord2.Builder<EventPayloadBuilder> {
        private NetworkState data;

        public EventPayloadBuilder setData(NetworkState data) {
            this.data = data;
            return this;
        }

        @Override
        public EventPayloadBuilder eventType() {
            return this;
        }

        public EventPayload5 build() {
            return new EventPayload5(this);
        }
    }
}
