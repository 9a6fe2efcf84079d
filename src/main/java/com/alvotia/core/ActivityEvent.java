package com.alvotia.core;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

public class ActivityEvent extends CategorizedRequest {
    private final PayloadHolder source;

    public static class Builder extends com.alvotia.core.TimedRecord2.Builder<Builder> {
        private PayloadHolder payload;

        public Builder payload(PayloadHolder payloadHolder) {
            this.payload = payloadHolder;
            return this;
        }

        public ActivityEvent build() {
            return new ActivityEvent(this);
        }

        @Override
        public Builder eventType() {
            return this;
        }
    }

    private ActivityEvent(Builder builder) {
        super(builder);
        this.source = builder.payload;
    }

    @Override
    public String eventType() {
        return KeyTable.KEY_01;
    }

    @Override
    public Map<String, Serializable> extraFields() {
        Map<String, Serializable> envelopeData = new HashMap<>();
        envelopeData.putAll(RequestData.toMap(this.source.getPayload()));
        envelopeData.remove(WireFieldNames.removedKeyOne);
        envelopeData.remove(WireFieldNames.removedKeyTwo);
        return envelopeData;
    }
}
