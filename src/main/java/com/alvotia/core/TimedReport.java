package com.alvotia.core;

import org.json.JSONObject;

public class TimedReport {
    private long timestamp;
    private long elapsed;
    private JSONObject payload;

    public TimedReport(long timestamp, long elapsed, JSONObject payload) {
        this.timestamp = timestamp;
        this.elapsed = elapsed;
        this.payload = payload;
    }

    public long getTimestamp() {
        return this.timestamp;
    }

    public long getElapsed() {
        return this.elapsed;
    }

    public JSONObject getPayload() {
        return this.payload;
    }

    @Override
    public boolean equals(Object object1) {
        if (this == object1) {
            return true;
        }
        if (object1 == null || getClass() != object1.getClass()) {
            return false;
        }
        TimedReport record1 = (TimedReport) object1;
        if (this.timestamp != record1.timestamp) {
            return false;
        }
        if (this.elapsed != record1.elapsed) {
            return false;
        }
        if (this.payload != null) {
            return this.payload.equals(record1.payload);
        }
        return record1.payload == null;
    }

    @Override
    public int hashCode() {
        return (((((int) (this.timestamp ^ (this.timestamp >>> 32))) * 31) + ((int) (this.elapsed ^ (this.elapsed >>> 32)))) * 31) + (this.payload != null ? this.payload.hashCode() : 0);
    }

    @Override
    public String toString() {

        return super.toString();
    }
}
