package com.alvotia.core;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

public class DeviceInfoEvent extends CategorizedRequest {
    private final Interval info;

    public static class Builder extends com.alvotia.core.TimedRecord2.Builder<Builder> {
        private Interval info;

        public Builder info(Interval interval) {
            this.info = interval;
            return this;
        }

        public DeviceInfoEvent build() {
            return new DeviceInfoEvent(this);
        }

        @Override
        public Builder eventType() {
            return this;
        }
    }

    private DeviceInfoEvent(Builder builder) {
        super(builder);
        this.info = builder.info;
    }

    @Override
    public String eventType() {
        return KeyTable.KEY_08;
    }

    @Override
    public Map<String, Serializable> extraFields() {
        Map<String, Serializable> fields = new HashMap<>();
        fields.put(ConstantsHolderA.first, this.info.getEnd().getKey());
        fields.put(ApiKeys.keyOne, this.info.getStart().getKey());
        fields.put(ApiKeys.keyTwo, this.info.getStart().getCreatedAt());
        fields.put(ApiKeys.keyThree, this.info.getStart().getExpiresAt());
        return fields;
    }
}
