/*
 * Builds an event whose extra fields merge a device record with a key-set pair and whose type is a
 * fixed constant. The builder keeps the device passed to identity, and also hands it to the parent
 * builder; setProvider supplies the pair. The constructor reads both through the builder's static
 * getters. Each call to extraFields runs MapMerger.merge on the two again and copies the result
 * into a new HashMap.
 */
package com.alvotia.core;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

public class CollectedDataMap extends LocationSignalBase {

    private final DeviceInfo2 storage;
    private final KeySetPair provider;

    public CollectedDataMap(final Builder builder) {
        super(builder);

        this.storage = Builder.getStorage(builder);
        this.provider = Builder.getProvider(builder);
    }

    @Override
    public Map<String, Serializable> extraFields() {
        // Because the merge result is copied into a new HashMap, callers can add or remove entries
        // without changing the map that merge returned.
        return new HashMap<>(MapMerger.merge(storage, provider));
    }

    @Override
    public String eventType() {
        return EncodedStrings.CONST_D;
    }

    public static class Builder extends TimedRecord2.Builder<Builder> {

        private DeviceInfo2 storage;
        private KeySetPair provider;

        @Override
        public Builder identity(final DeviceInfo2 device) {
            super.identity(device);
            this.storage = device;
            return this;
        }

        public Builder setProvider(final KeySetPair provider) {
            this.provider = provider;
            return this;
        }

        @Override
        public Builder eventType() {
            return this;
        }

        public static KeySetPair getProvider(final Builder builder) {
            return builder.provider;
        }

        public static DeviceInfo2 getStorage(final Builder builder) {
            return builder.storage;
        }

        public CollectedDataMap build() {
            return new CollectedDataMap(this);
        }
    }
}
