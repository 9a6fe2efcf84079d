/*
 * Immutable value holding a timestamp, a JSON payload, a source id, a sequence number and a
 * duration, filled in through its Builder. Builder fields left unset keep Java defaults: 0 for the
 * numbers and null for payload and source id.
 */
package com.alvotia.core;

import org.json.JSONObject;

public class SignalRecord {
    private final long timestamp;
    private final JSONObject payload;
    private final String sourceId;
    private final int sequence;
    private final long duration;

    private SignalRecord(Builder builder) {
        this.timestamp = builder.timestamp;
        // The payload JSONObject is stored by reference, not copied. Changes made to it later,
        // through the object given to the builder or through getPayload, show up in this record.
        this.payload = builder.payload;
        this.sourceId = builder.sourceId;
        this.sequence = builder.sequence;
        this.duration = builder.duration;
    }

    public long getTimestamp() {
        return timestamp;
    }

    public JSONObject getPayload() {
        return payload;
    }

    public String getSourceId() {
        return sourceId;
    }

    public int getSequence() {
        return sequence;
    }

    public long getDuration() {
        return duration;
    }

    public static class Builder {
        private long timestamp;
        private JSONObject payload;
        private String sourceId;
        private int sequence;
        private long duration;

        public Builder setTimestamp(long timestamp) {
            this.timestamp = timestamp;
            return this;
        }

        public Builder setPayload(JSONObject payload) {
            this.payload = payload;
            return this;
        }

        public Builder setSourceId(String sourceId) {
            this.sourceId = sourceId;
            return this;
        }

        public Builder setSequence(int sequence) {
            this.sequence = sequence;
            return this;
        }

        public Builder setDuration(long duration) {
            this.duration = duration;
            return this;
        }

        /**
         * Each build makes a new record from the builder's current values. The builder can be
         * changed and reused afterwards without affecting earlier records, except through a shared
         * payload object.
         */
        public SignalRecord build() {
            return new SignalRecord(this);
        }
    }
}
