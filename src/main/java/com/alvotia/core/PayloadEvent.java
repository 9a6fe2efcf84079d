/*
 * Event carrying a Counter whose value is reported as its one extra field. Instances are created
 * only through PayloadEventBuilder, which inherits the common record settings from
 * TimedRecord2.Builder.
 */
package com.alvotia.core;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

public class PayloadEvent extends LocationSignalBase {

    private Counter payload;

    public static class PayloadEventBuilder extends TimedRecord2.Builder<PayloadEventBuilder> {

        private Counter payload;

        /**
         * Returns the builder itself, so chained calls keep the PayloadEventBuilder type.
         */
        @Override
        public PayloadEventBuilder eventType() {
            return this;
        }

        public PayloadEventBuilder setPayload(Counter payload) {
            this.payload = payload;
            return this;
        }

        public PayloadEvent build() {
            return new PayloadEvent(this);
        }
    }

    private PayloadEvent(PayloadEventBuilder builder) {
        super(builder);
        this.payload = builder.payload;
    }

    /**
     * setPayload must be called before build, because this method dereferences payload. Each call
     * returns a new map holding one entry.
     */
    @Override
    public Map<String, Serializable> extraFields() {
        Map<String, Serializable> map = new HashMap<>();
        map.put(KeyConstants5.constantValue, payload.getValue());
        return map;
    }

    @Override
    public String eventType() {
        return ConstantStrings.textConstant12;
    }
}
