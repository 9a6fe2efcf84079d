/*
 * A CategorizedRequest that wraps one DeviceEvent and exposes its fields as a map of Serializable
 * values under StringConstants6 keys, with KeyTable.KEY_15 as its event type. Instances come from
 * newBuilder(): setSource supplies the event, build() passes the builder to the constructor, and
 * the constructor reads the event back through Builder.sourceOf.
 */
package com.alvotia.core;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

public class EventPayload4 extends CategorizedRequest {

    private final DeviceEvent mEvent;

    public EventPayload4(Builder b) {
        super(b);
        mEvent = Builder.sourceOf(b);
    }

    public static Builder newBuilder() {
        return new Builder();
    }

    @Override
    public Map<String, Serializable> extraFields() {
        // setSource must have been called before build, because this method reads mEvent without a
        // null check.
        Map<String, Serializable> map = new HashMap<>();
        // These five values are always put, even when null, which HashMap allows. Name, category
        // and message below are added only when present.
        map.put(StringConstants6.textTertiary, mEvent.getStartTime());
        map.put(StringConstants6.textQuaternary, mEvent.getEndTime());
        map.put(StringConstants6.textQuinary, mEvent.getPriority());
        map.put(StringConstants6.textSenary, mEvent.getBucket());
        map.put(StringConstants6.textSeptenary, mEvent.getDuration());
        MapUtils.putIfNotNull(map, StringConstants6.textPrimary, mEvent.getName());
        MapUtils.putIfNotNull(map, StringConstants6.textSecondary, mEvent.getCategory());
        MapUtils.putIfNotNull(map, StringConstants6.textOctonary, mEvent.getMessage());
        return map;
    }

    @Override
    public String eventType() {
        return KeyTable.KEY_15;
    }

    public static class Builder extends TimedRecord2.Builder<Builder> {

        private DeviceEvent source;

        private Builder() {
        }

        public Builder setSource(DeviceEvent source) {
            this.source = source;
            return this;
        }

        @Override
        public Builder eventType() {
            return this;
        }

        public EventPayload4 build() {
            return new EventPayload4(this);
        }

        /**
         * Lets the EventPayload4 constructor read the source that setSource stored.
         */
        public static DeviceEvent sourceOf(Builder b) {
            return b.source;
        }
    }
}
