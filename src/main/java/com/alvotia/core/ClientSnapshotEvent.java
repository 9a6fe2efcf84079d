package com.alvotia.core;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

public class ClientSnapshotEvent extends LocationSignalBase {
    private DeviceSignal source;

    public static class Builder extends com.alvotia.core.TimedRecord2.Builder<Builder> {
        private DeviceSignal signal;

        public Builder signal(DeviceSignal deviceSignal) {
            this.signal = deviceSignal;
            return this;
        }

        public ClientSnapshotEvent build() {
            return new ClientSnapshotEvent(this);
        }

        @Override
        public Builder eventType() {
            return this;
        }
    }

    private ClientSnapshotEvent(Builder builder) {
        super(builder);
        this.source = builder.signal;
    }

    @Override
    public Map<String, Serializable> extraFields() {
        return new HashMap(new ContextPayload(this.source).toMap());
    }

    @Override
    public String eventType() {
        return ConstantStrings.textConstant15;
    }
}
