/*
 * Holds a timestamp and a collection of DeviceRecord entries as a storable form of SensorSnapshot.
 * It converts to and from that snapshot, to JSON and back through ProfileJson, and to a
 * String-keyed map.
 */
package com.alvotia.core;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

public class SignalBatch implements JsonModel2 {

    public long timestamp;
    public Collection<DeviceRecord> entries;

    public SignalBatch() {}

    public SignalBatch(SensorSnapshot sensorSnapshot) {
        this.entries = new ArrayList<>();
        for (ProfileSnapshot snapshot : sensorSnapshot.getProfiles()) {
            // Null profiles are dropped, so entries can be shorter than the snapshot's profile
            // list.
            if (snapshot != null) {
                this.entries.add(new DeviceRecord(snapshot));
            }
        }
        this.timestamp = sensorSnapshot.getTimestamp();
    }

    public SensorSnapshot toRecord() {
        // A batch from the no-argument constructor has null entries; this fills in an empty list
        // on the object itself and yields a snapshot with no profiles.
        if (this.entries == null) {
            this.entries = new ArrayList<>();
        }
        List<ProfileSnapshot> snapshots = new ArrayList<>();
        for (DeviceRecord entry : this.entries) {
            snapshots.add(entry.toRecord());
        }
        return new SensorSnapshot(snapshots, this.timestamp);
    }

    @Override
    public JSONObject toJson() throws AlvotiaException2 {
        return ProfileJson.toJson(this);
    }

    public SignalBatch(JSONObject json) throws AlvotiaException2 {
        this();
        fromJson(json);
    }

    public Map<String, Serializable> toMap() {
        final Map<String, Serializable> map = new HashMap<>();
        map.put(ConstantKeys.KEY_10, this.timestamp);
        // The entries key is left out when entries is null; for two entries it holds a list of two
        // maps, one per DeviceRecord.toMap.
        if (this.entries != null) {
            final List<Map<String, Serializable>> macAndRssisData = new ArrayList<>(this.entries.size());
            for (DeviceRecord entry : this.entries) {
                macAndRssisData.add(entry.toMap());
            }
            // The cast holds at run time because the list is an ArrayList, which is Serializable.
            map.put(ConstantKeys.KEY_09, (Serializable) macAndRssisData);
        }
        return map;
    }

    @Override
    public void fromJson(JSONObject json) throws AlvotiaException2 {
        ProfileJson.fromJson(this, json);
    }
}
