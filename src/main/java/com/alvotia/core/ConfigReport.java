/*
 * Report request carrying one SignalSnapshot, built through a Builder that extends
 * TimedRecord2.Builder. Its extra fields come from wrapping the snapshot in a WifiScanPayload and
 * copying that payload's map. Its event type is the fixed KeyTable.KEY_11.
 */
package com.alvotia.core;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

public class ConfigReport extends CategorizedRequest {

    private SignalSnapshot config;

    @Override
    public Map<String, Serializable> extraFields() {
        final WifiScanPayload payload = new WifiScanPayload(config);
        // Builds a new HashMap from the payload's map, so the caller gets a map separate from the
        // one toMap returned.
        return new HashMap<>(payload.toMap());
    }

    @Override
    public String eventType() {
        return KeyTable.KEY_11;
    }

    private ConfigReport(Builder builder) {
        super(builder);
        config = builder.config;
    }

    public static class Builder extends TimedRecord2.Builder<Builder> {

        private SignalSnapshot config;

        public Builder() {
        }

        public Builder setConfig(SignalSnapshot config) {
            this.config = config;
            return this;
        }

        @Override
        public Builder eventType() {
            return this;
        }

        public ConfigReport build() {
            return new ConfigReport(this);
        }

        public static SignalSnapshot configOf(Builder instance) {
            return instance.config;
        }
    }
}
