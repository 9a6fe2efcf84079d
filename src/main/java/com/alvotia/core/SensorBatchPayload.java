/*
 * An event whose extra fields come from a SensorBatch held by its nested OptionsBuilder. The
 * builder carries the batch through the base builder chain, and the private constructor copies it
 * out after the superclass is set up. extraFields builds a new map from SignalsPayload on every
 * call, and eventType always reports EventTypes.SIGNALS.
 */
package com.alvotia.core;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

public class SensorBatchPayload extends LocationSignalBase {
    private SensorBatch options;

    private SensorBatchPayload(OptionsBuilder builder) {
        super(builder);
        // If setOptions was never called, options is null here.
        options = OptionsBuilder.getOptions(builder);
    }

    @Override
    public Map<String, Serializable> extraFields() {
        Map<String, Serializable> fields = new HashMap<>();
        fields.putAll(new SignalsPayload(options).toPayloadMap());

        return fields;
    }

    @Override
    public String eventType() {
        return EventTypes.SIGNALS;
    }

    public static class OptionsBuilder extends TimedRecord2.Builder<OptionsBuilder> {
        private SensorBatch options;

        public OptionsBuilder setOptions(SensorBatch options) {
            this.options = options;
            return this;
        }

        public static SensorBatch getOptions(OptionsBuilder builder) {
            return builder.options;
        }

        @Override
        public OptionsBuilder eventType() {
            return this;
        }

        public SensorBatchPayload build() {
            return new SensorBatchPayload(this);
        }
    }
}
