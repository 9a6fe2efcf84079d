package com.alvotia.core;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

public class SignalsPayload2 extends LocationSignalBase {
    private PairKey deviceInfo;

    private SignalsPayload2(SignalsPayloadBuilder builder) {
        super(builder);
        this.deviceInfo = SignalsPayloadBuilder.getDeviceInfo(builder);
    }

    @Override
    public String eventType() {
        return ConstantStrings.textConstant02;
    }

    @Override
    public Map<String, Serializable> extraFields() {
        Map<String, Serializable> m = new HashMap<>();
        m.putAll(ConsentFlags.toPayload(deviceInfo.getFirst()));
        m.putAll(ConsentFlags2.toMap(deviceInfo.getSecond()));
        return m;
    }

    public static class SignalsPayloadBuilder extends TimedRecord2.Builder<SignalsPayloadBuilder> {
        private PairKey deviceInfo;

        public SignalsPayloadBuilder() {
            super();
        }

        @Override
        public SignalsPayloadBuilder eventType() {
            return this;
        }

        public SignalsPayloadBuilder withDeviceInfo(PairKey deviceInfo) {
            this.deviceInfo = deviceInfo;
            return this;
        }

        public SignalsPayload2 build() {
            return new SignalsPayload2(this);
        }

        public static PairKey getDeviceInfo(SignalsPayloadBuilder builder) {
            return builder.deviceInfo;
        }
    }
}
