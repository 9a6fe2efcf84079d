/*
 * The transport form of an EventBatch2. One constructor converts a batch into SignalRecord2
 * entries, and toBatch converts it back. toMap builds a map of serializable values, and JSON
 * reading and writing go through RequestJson. The no-argument constructor leaves every field
 * unset, ready for fromJson.
 */
package com.alvotia.core;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class EventBatchPayload implements JsonModel2 {

    public Collection<SignalRecord2> events;
    public long batchTime;
    /**
     * Boxed, so null means the batch carried no confirmed flag.
     */
    public Boolean isComplete;

    public EventBatchPayload() {
    }

    /**
     * batch.getEvents() must not be null. Null events are skipped, so the payload can hold fewer
     * entries than the batch.
     */
    public EventBatchPayload(EventBatch2 batch) {
        this.events = new ArrayList<>();
        for (WifiScanSnapshot event : batch.getEvents()) {
            if (event != null) {
                this.events.add(new SignalRecord2(event));
            }
        }
        this.batchTime = batch.getTimestamp();
        this.isComplete = batch.getConfirmed();
    }

    /**
     * A null events collection gives an empty batch, not a null one.
     */
    public EventBatch2 toBatch() {
        Collection<WifiScanSnapshot> snapshots = new ArrayList<>();
        if (this.events != null) {
            for (SignalRecord2 event : this.events) {
                snapshots.add(event.toModel());
            }
        }
        return new EventBatch2.EventBatchBuilder()
                .setEvents(snapshots)
                .setTimestamp(this.batchTime)
                .setConfirmed(this.isComplete)
                .build();
    }

    /**
     * The timestamp is always written. The flag is written only when it is non-null, and the
     * entries list only when events is non-null, so the map can have one, two or three keys.
     */
    public Map<String, Serializable> toMap() {
        Map<String, Serializable> map = new HashMap<>();
        map.put(RequestJson.timestampKey, this.batchTime);
        MapUtils.putIfNotNull(map, RequestJson.flagKey, this.isComplete);
        if (this.events != null) {
            // Each entry is itself a map, and entries keep the order in which the collection
            // iterates.
            ArrayList<Map<String, Serializable>> entries = new ArrayList<>(this.events.size());
            for (SignalRecord2 event : this.events) {
                entries.add(event.toMap());
            }
            map.put(RequestJson.entriesKey, entries);
        }
        return map;
    }

    @Override
    public JSONObject toJson() throws AlvotiaException2 {
        return RequestJson.toJson(this);
    }

    @Override
    public void fromJson(JSONObject json) throws AlvotiaException2 {
        RequestJson.fromJson(this, json);
    }
}
