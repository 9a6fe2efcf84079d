/*
 * Mutable, JSON-convertible form of a TimestampedKey, holding a ClientRecord plus two time values.
 * It converts to and from TimestampedKey and hands JSON reading and writing to LocationJson.
 */
package com.alvotia.core;

import org.json.JSONObject;

public class LocationRecord implements JsonModel2 {
    public ClientRecord location;
    public long timeMillis;
    public long elapsedMillis;

    public LocationRecord() {
    }

    /**
     * A null location gives a TimestampedKey with a null source instead of failing.
     */
    public TimestampedKey toSample() {
        RetryPolicy retryPolicy = null;

        if (location != null) {
            retryPolicy = location.toModel();
        }
        return new TimestampedKey(
                retryPolicy,
                timeMillis,
                elapsedMillis);
    }

    @Override
    public JSONObject toJson() throws AlvotiaException2 {
        return LocationJson.toJson(this);
    }

    /**
     * Runs the no-argument constructor, then fills the fields from the JSON through LocationJson.
     */
    public LocationRecord(JSONObject jsonObject) throws AlvotiaException2 {
        this();
        fromJson(jsonObject);
    }

    @Override
    public void fromJson(JSONObject jsonObject) throws AlvotiaException2 {
        LocationJson.fromJson(this, jsonObject);
    }

    /**
     * timeMillis takes the sample's start time and elapsedMillis its end time. A null source
     * leaves location null.
     */
    public LocationRecord(TimestampedKey sample) {
        RetryPolicy retryPolicy;

        retryPolicy = sample.getSource();
        if (retryPolicy != null) {
            this.location = new ClientRecord(retryPolicy);
        }
        this.timeMillis = sample.getStartTime();
        this.elapsedMillis = sample.getEndTime();
    }
}
