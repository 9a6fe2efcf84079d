/*
 * Represents a categorised, timed request that carries a fingerprint, built through a nested
 * builder extending the shared timed-record builder. The fingerprint's timestamp, enabled flag and
 * value are exposed as extra fields under fixed keys, and the record reports a fixed event type.
 */
package com.alvotia.core;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

public class FingerprintRecord extends CategorizedRequest {

    private Fingerprint fingerprint;

    public FingerprintRecord(Builder builder) {
        super(builder);
        // Reads the builder's fingerprint through a static accessor called via the instance.
        this.fingerprint = builder.fingerprintOf(builder);
    }

    public static class Builder extends TimedRecord2.Builder<Builder> {
        private Fingerprint fingerprint;

        public static Fingerprint fingerprintOf(Builder builder){
            return builder.fingerprint;
        }

        @Override
        public Builder eventType() {
            return this;
        }

        public Builder fingerprint(Fingerprint fingerprint) {
            this.fingerprint = fingerprint;
            return this;
        }

        public FingerprintRecord build() {
            return new FingerprintRecord(this);
        }
    }

    /**
     * Throws NullPointerException if the builder was built without calling fingerprint(...).
     */
    @Override
    public Map<String, Serializable> extraFields() {
        Map<String, Serializable> map = new HashMap<>();
        map.put(ValueStrings.valueOne, fingerprint.getTimestamp());
        map.put(ValueStrings.valueTwo, fingerprint.isEnabled());
        map.put(ValueStrings.valueThree, fingerprint.getValue());
        return map;
    }

    @Override
    public String eventType() {
        return KeyTable.KEY_06;
    }
}
