/*
 * An event record in the "common" session that carries a ResultHolder and reports it as extra
 * fields, built through its nested Builder.
 */
package com.alvotia.core;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

public class PayloadRequest extends CategorizedRequest
{
    private ResultHolder payload;

    @Override
    public Map<String, Serializable> extraFields() {
        // Requires setPayload before build. Each call builds a new HashMap from the payload's
        // value via MapBuilder.
        return new HashMap<>(MapBuilder.buildMap(payload.getValue()));
    }

    @Override
    public String eventType() {
        return KeyTable.KEY_03;
    }

    private PayloadRequest(Builder builder) {
        super(builder);
        payload = Builder.getPayload(builder);
    }

    public static class Builder extends TimedRecord2.Builder<Builder> {
        private ResultHolder payload;

        public static ResultHolder getPayload(Builder builder) {
            return builder.payload;
        }

        public PayloadRequest build() {
            return new PayloadRequest(this);
        }

        public Builder setPayload(ResultHolder payload) {
            this.payload = payload;
            return this;
        }

        @Override
        public PayloadRequest.Builder eventType() {
            return this;
        }
    }
}
