/*
 * Record of an EventRecord6 plus two long time values. It converts to and from TimedRecord, and
 * StateJsonMapper maps its public fields to and from JSON.
 */
package com.alvotia.core;

import org.json.JSONObject;

public class ReadingRecord implements JsonModel2 {
    public EventRecord6 event;
    public long timestamp, duration;

    public ReadingRecord() {}

    public TimedRecord toEvent() {
        // event must be set first: a record from the no-arg constructor throws
        // NullPointerException here until event is assigned.
        TimedRecord.Builder builder = new TimedRecord.Builder();
        return builder
                .setPriority(event.toModel())
                .setStartTime(timestamp)
                .setEndTime(duration)
                .build();
    }

    @Override
    public JSONObject toJson() throws AlvotiaException2 {
            return StateJsonMapper.toJson(this);
            }
    /**
     * Starts empty and then lets StateJsonMapper fill the fields from the JSON object; it can
     * throw AlvotiaException2, as declared.
     */
    public ReadingRecord(JSONObject json) throws AlvotiaException2 {
        this();
        fromJson(json);
    }

    public ReadingRecord(TimedRecord event) {
        this.event = new EventRecord6(event.getPriority());
        this.timestamp = event.getStartTime();
        this.duration = event.getEndTime();
    }

    @Override
    public void fromJson(JSONObject json) throws AlvotiaException2 {
        StateJsonMapper.fromJson(this, json);
    }
}
