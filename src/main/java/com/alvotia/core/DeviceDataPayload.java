/*
 * Turns a MeasurementRecord2 into the extra fields of a CategorizedRequest. The nested builder
 * holds the record. build passes the builder to the private constructor, which lets the superclass
 * read its part first and then takes the record through getSource. extraFields reads the record
 * again on every call and reads its key and creation time without a null check, so setSource must
 * be called before build.
 */
package com.alvotia.core;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

public class DeviceDataPayload extends CategorizedRequest {
    private MeasurementRecord2 source;

    @Override
    public String eventType() {
        // The event type is the fixed KEY_05 constant and does not depend on the record's
        // contents.
        return KeyTable.KEY_05;
    }

    private DeviceDataPayload(DeviceDataPayloadBuilder builder) {
        super(builder);
        this.source = DeviceDataPayloadBuilder.getSource(builder);
    }

    @Override
    public Map<String, Serializable> extraFields() {

        // A new map is built on each call, so a caller can change the result without affecting
        // later calls or the record.
        Map<String, Serializable> fields = new HashMap<>();
        // The key and creation time are always put, with the time turned into text by
        // UtcDateFormatter.
        fields.put(StringKeysSecondary.stringKey1, source.getKey());
        fields.put(StringKeysSecondary.stringKey2, UtcDateFormatter.formatDate(source.getCreatedAt()));
        // Every later attribute goes through putIfNotNull, so a null label, start or end time, or
        // count leaves its key out instead of mapping it to null.
        MapUtils.putIfNotNull(fields, StringKeysSecondary.stringKey3, source.getLabel());
        MapUtils.putIfNotNull(fields, StringKeysSecondary.stringKey4, source.getStartTime());
        MapUtils.putIfNotNull(fields, StringKeysSecondary.stringKey5, source.getEndTime());
        MapUtils.putIfNotNull(fields, StringKeysSecondary.stringKey8, source.getCount());
        // values taken from the state the measurement was taken in
        MapUtils.putIfNotNull(fields, StringKeysSecondary.stringKey6, source.getState());
        MapUtils.putIfNotNull(fields, StringKeysSecondary.stringKey7, source.getStateDetail());

        return fields;
    }

    public static class DeviceDataPayloadBuilder extends Builder<DeviceDataPayloadBuilder> {
        private MeasurementRecord2 source;

        public static MeasurementRecord2 getSource(DeviceDataPayloadBuilder builder) {
            return builder.source;
        }

        public DeviceDataPayloadBuilder setSource(MeasurementRecord2 source) {
            this.source = source;
            return this;
        }
        @Override
        public DeviceDataPayloadBuilder eventType() {
            return this;
        }

        public DeviceDataPayload build() {
            return new DeviceDataPayload(this);
        }
    }
}
