/*
 * Mutable, JSON-ready form of a TimedSamples, made of a list of ItemRecord entries and a
 * timestamp. It converts from and back to TimedSamples, flattens itself into a map of serializable
 * values, and leaves JSON reading and writing to ItemListRecordJson.
 */
package com.alvotia.core;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Vector;

import org.json.JSONObject;

public class ItemListRecord implements JsonModel2 {

    public List<ItemRecord> items;
    public long timestamp;

    /**
     * Leaves items null, to be filled later, for example by fromJson.
     */
    public ItemListRecord() {
    }

    public ItemListRecord(TimedSamples samples) {
        // Null samples are skipped, so the list can be shorter than the sample collection.
        this.items = new Vector<>();
        for (CellInfoSnapshot sample : samples.getSamples()) {
            if (sample != null) {
                this.items.add(new ItemRecord(sample));
            }
        }
        this.timestamp = samples.getTimestamp();
    }

    public TimedSamples toRecord() {
        List<CellInfoSnapshot> samples = new ArrayList<>();
        // A null item list gives a TimedSamples with no samples rather than an error.
        if (this.items != null) {
            for (ItemRecord item : this.items) {
                samples.add(item.toProto());
            }
        }
        return new TimedSamples(samples, this.timestamp);
    }

    public Map<String, Serializable> toMap() {
        final Map<String, Serializable> map = new HashMap<>();
        map.put(KeyConstants2.keyEight, this.timestamp);
        // The timestamp key is always written; the items key is left out when items is null.
        if (this.items != null) {
            final ArrayList<Map<String, Serializable>> itemMaps = new ArrayList<>(this.items.size());
            for (ItemRecord item : this.items) {
                itemMaps.add(item.toMap());
            }
            map.put(KeyConstants2.keySeven, itemMaps);
        }
        return map;
    }

    @Override
    public JSONObject toJson() throws AlvotiaException2 {
        return ItemListRecordJson.toJson(this);
    }

    @Override
    public void fromJson(JSONObject json) throws AlvotiaException2 {
        ItemListRecordJson.fillFromJson(this, json);
    }
}
