/*
 * Emits a LocationSignalBase event whose extra fields merge a DeviceInfo2 and a Measurement, under
 * a fixed type constant. The builder's identity override passes the DeviceInfo2 to the base
 * builder and also keeps it, and setSecondary stores the Measurement. After super has run, the
 * constructor reads both back through the builder's static getters. Either value may be left
 * unset, and then null is what reaches MapMerger.merge.
 */
package com.alvotia.core;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

public class FlagsPayload extends LocationSignalBase {

    private final DeviceInfo2 primary;
    private final Measurement secondary;

    public FlagsPayload(FlagsPayloadBuilder builder) {
        super(builder);
        this.primary = FlagsPayloadBuilder.getIdentity(builder);
        this.secondary = FlagsPayloadBuilder.getTimestamp(builder);
    }

    @Override
    public String eventType() {
        return ConstantStrings.textConstant16;
    }

    @Override
    public Map<String, Serializable> extraFields() {
        // The merged result is copied into a new HashMap, so each call returns its own mutable
        // map.
        return new HashMap<String, Serializable>(MapMerger.merge(primary, secondary, true));
    }

    public static class FlagsPayloadBuilder extends Builder<FlagsPayloadBuilder> {

        private DeviceInfo2 primary;
        private Measurement secondary;

        public static Measurement getTimestamp(FlagsPayloadBuilder builder) {
            return builder.secondary;
        }
        public static DeviceInfo2 getIdentity(FlagsPayloadBuilder builder) {
            return builder.primary;
        }

        @Override
        public FlagsPayloadBuilder identity(DeviceInfo2 primary) {
            // Calling super first keeps the base builder's own record of the identity. This class
            // then keeps a second reference for the merged fields.
            super.identity(primary);
            this.primary = primary;
            return this;
        }

        public FlagsPayload build() {
            return new FlagsPayload(this);
        }

        public FlagsPayloadBuilder setSecondary(Measurement secondary) {
            this.secondary = secondary;
            return this;
        }

        @Override
        public FlagsPayloadBuilder eventType() {
            return this;
        }

    }


}
