/*
 * Event carrying a collected device state and an optional timestamp, built through its nested
 * builder. The constructor copies both values from the builder after the superclass constructor
 * has taken the builder. extraFields flattens the state through DeviceSignals and adds the
 * timestamp. toPayload attaches fixed success and failure messages to the payload produced by the
 * superclass.
 */
package com.alvotia.core;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

public class DeviceStateEvent extends LocationSignalBase {

    private final CollectedState deviceState;
    private final Long timestamp2;

    /**
     * These two texts are set on every payload by toPayload below.
     */
    private final String successMessage = "Successfully sent a device state event";
    private final String failureMessage = "Failure to send a device state event";

    public DeviceStateEvent(DeviceStateEventBuilder builder) {
        super(builder);
        this.deviceState = builder.getIdentity(builder);
        this.timestamp2 = builder.getTimestamp(builder);
    }

    public static class DeviceStateEventBuilder extends TimedRecord2.Builder<DeviceStateEventBuilder> {
        private CollectedState deviceState;
        private Long timestamp3;

        public static Long getTimestamp(DeviceStateEventBuilder builder) {
            return builder.timestamp3;
        }

        public static CollectedState getIdentity(DeviceStateEventBuilder builder) {
            return builder.deviceState;
        }

        public DeviceStateEvent build() {
            return new DeviceStateEvent(this);
        }

        public DeviceStateEventBuilder setDeviceState(CollectedState deviceState) {
            this.deviceState = deviceState;
            return this;
        }

        public DeviceStateEventBuilder setTimestamp(Long timestamp3) {
            this.timestamp3 = timestamp3;
            return this;
        }

        /**
         * Returns the builder itself, typed as DeviceStateEventBuilder for the generic
         * TimedRecord2.Builder.
         */
        @Override
        public DeviceStateEventBuilder eventType() {
            return this;
        }
    }

    @Override
    public Map<String, Serializable> extraFields() {
        DeviceSignals deviceSignals = new DeviceSignals(deviceState);
        // Device signal entries go in first, and the timestamp is added last through
        // MapUtils.putIfNotNull under its own key.
        Map<String, Serializable> extraFields = new HashMap<>();
        extraFields.putAll(deviceSignals.toMap());
        MapUtils.putIfNotNull(extraFields, EncodedConstants2.encodedString63, timestamp2);
        return extraFields;
    }

    @Override
    public String eventType() {
        return ConstantStrings.textConstant19;
    }

    @Override
    public Record toPayload(boolean includeDeviceId) {
        // Rebuilds the superclass payload with the two messages added instead of changing it in
        // place; includeDeviceId is passed through unchanged.
        return super.toPayload(includeDeviceId)
                .toBuilder()
                .setSuccessMessage(successMessage)
                .setFailureMessage(failureMessage)
                .build();
    }
}
