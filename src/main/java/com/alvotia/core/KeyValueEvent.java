/*
 * An event on top of LocationSignalBase whose type is a shared constant and whose extra fields
 * merge the inherited identity with one Measurement detail through MapMerger. It is built through
 * the nested Builder, which holds the detail until build() is called.
 */
package com.alvotia.core;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

public class KeyValueEvent extends LocationSignalBase {

    private final Measurement detail;

    public KeyValueEvent(Builder builder) {
        super(builder);
        this.detail = Builder.getDetail(builder);
    }

    @Override
    public String eventType() {
        return ConstantStrings.textConstant17;
    }

    @Override
    public Map<String, Serializable> extraFields() {
        // The merge result is copied into a new HashMap, so callers get a map of their own to
        // change.
        return new HashMap<String, Serializable>(MapMerger.merge(identity, detail, false));
    }

    public static class Builder extends TimedRecord2.Builder<Builder> {

        private Measurement detail;

        public static Measurement getDetail(Builder builder) {
            return builder.detail;
        }

        public Builder setDetail(Measurement detail) {
            this.detail = detail;
            return this;
        }

        public KeyValueEvent build() {
            return new KeyValueEvent(this);
        }

        /**
         * Returns this builder unchanged; it sets no field.
         */
        @Override
        public Builder eventType() {
            return this;
        }
    }
}
