package com.alvotia.core;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

public class ClientSensorEvent extends LocationSignalBase {
    private EventBatch source;

    public static class Builder extends com.alvotia.core.TimedRecord2.Builder<Builder> {
        private EventBatch source;

        public Builder source(EventBatch apiPayload) {
            this.source = apiPayload;
            return this;
        }

        public ClientSensorEvent build() {
            return new ClientSensorEvent(this);
        }

        @Override
        public Builder eventType() {
            return this;
        }
    }

    private ClientSensorEvent(Builder builder) {
        super(builder);
        this.source = builder.source;
    }

    @Override
    public String eventType() {
        return ConstantStrings.textConstant04;
    }

    @Override
    public Map<String, Serializable> extraFields() {
        WifiConnectionInfo metadata = this.source.getMetadata();
        BatchPayload batch = new BatchPayload(this.source.getEvents(), this.source.getTimestamp());
        SignalSnapshot3 snapshot = null;
        if (metadata != null) {
            snapshot = new SignalSnapshot3(metadata);
        }
        HashMap envelopeData = new HashMap();
        envelopeData.putAll(batch.toMap());
        if (snapshot != null) {
            envelopeData.put(StringConstants2.FIRST_VALUE, new HashMap(snapshot.toMap()));
        }
        MapUtils.putIfNotNull(envelopeData, StringConstants2.SECOND_VALUE, this.source.getUrgent());
        return envelopeData;
    }
}
