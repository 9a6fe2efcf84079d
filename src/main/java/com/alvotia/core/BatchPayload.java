/*
 * Packs a timestamp and a collection of Wi-Fi scan snapshots into one Serializable map. Each
 * snapshot is wrapped in a StateSnapshot and turned into its own map, and the list of those maps
 * sits beside the timestamp under AuxConstants keys.
 */
package com.alvotia.core;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.Map;

public class BatchPayload {
    private long timestamp;
    private Collection<WifiScanSnapshot> items;

    public BatchPayload(Collection<WifiScanSnapshot> items, long timestamp) {
        this.timestamp = timestamp;
        this.items = items;
    }

    public Map<String, Serializable> toMap() {
        Map<String, Serializable> resultingMap = new HashMap<>();
        // The list is sized from items, which therefore must not be null.
        ArrayList<Map<String, Serializable>> itemsList = new ArrayList<>(items.size());

        for (WifiScanSnapshot item : items) {
            // Null snapshots are skipped, so the list can be shorter than items.
            if (item != null) {
                itemsList.add(new StateSnapshot(item).toMap());
            }
        }

        resultingMap.put(AuxConstants.KEY_TIMESTAMP, timestamp);
        resultingMap.put(AuxConstants.KEY_ITEMS, itemsList);

        return resultingMap;
    }
}
