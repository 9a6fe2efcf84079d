/*
 * Defines a LocationSignalBase subclass that adds data from a PayloadSource to its extra fields.
 * The builder stores the source, and the private constructor reads it back through a static getter
 * when build() is called.
 */
package com.alvotia.core;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

public class SensorEventPayload extends LocationSignalBase {

    private PayloadSource sensors;

    private SensorEventPayload(SensorEventPayloadBuilder builder) {
        super(builder);
        sensors = SensorEventPayloadBuilder.getSensors(builder);
    }

    @Override
    public Map<String, Serializable> extraFields() {
        Map<String, Serializable> extraFieldsMap = new HashMap<>();
        // Copies PayloadMapper2's result into a new map that callers can modify. sensors is
        // whatever the builder held, which is null unless setSensors was called.
        extraFieldsMap.putAll(PayloadMapper2.toPayload(sensors));
        return extraFieldsMap;
    }

    @Override
    public String eventType() {
        return SensorEventType.keyOne;
    }

    public static class SensorEventPayloadBuilder extends TimedRecord2.Builder<SensorEventPayloadBuilder> {

        private PayloadSource sensors;

        @Override
        public SensorEventPayloadBuilder eventType() {
            return this;
        }

        public SensorEventPayloadBuilder setSensors(PayloadSource sensors) {
            this.sensors = sensors; return this;
        }

        public static PayloadSource getSensors(SensorEventPayloadBuilder builder) {
            return builder.sensors;
        }

        public SensorEventPayload build() {
            return new SensorEventPayload(this);
        }
    }
}
