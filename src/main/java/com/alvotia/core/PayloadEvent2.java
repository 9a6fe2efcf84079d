/*
 * Request whose extra fields come from an Outcome set on its builder. extraFields always writes
 * the outcome type and adds start time, end time and message only when they are non-null.
 */
package com.alvotia.core;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

public class PayloadEvent2 extends CategorizedRequest {
    private final Outcome payload;

    @Override
    public String eventType() {
        return KeyTable.KEY_13;
    }

    /**
     * setData must be called before build, because extraFields dereferences payload.
     */
    public PayloadEvent2(Builder y) {
        super(y);
        payload = Builder.getData(y);
    }

    public static Builder builder() {
        return new Builder();
    }

    @Override
    public Map<String, Serializable> extraFields() {
        HashMap<String, Serializable> fields = new HashMap<>();
        fields.put(PayloadKeys.KEY_A, payload.getType());
        MapUtils.putIfNotNull(fields, PayloadKeys.KEY_B, payload.getStartTime());
        MapUtils.putIfNotNull(fields, PayloadKeys.KEY_C, payload.getEndTime());
        MapUtils.putIfNotNull(fields, PayloadKeys.KEY_D, payload.getMessage());
        return fields;
    }

    /**
     * Private constructor, so instances come from PayloadEvent2.builder(); eventType returns the
     * builder without changes.
     */
    public static class Builder extends TimedRecord2.Builder<Builder> {
        private Outcome data;

        public static Outcome getData(Builder y) {
            return y.data;
        }

        public PayloadEvent2 build() {
            return new PayloadEvent2(this);
        }

        private Builder() {

        }

        @Override
        public Builder eventType() {
            return this;
        }

        public Builder setData(Outcome data) {
            this.data = data;
            return this;
        }
    }
}
