package com.alvotia.core;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.List;
import java.util.Map;

/**
 *  Handy utilities to work with maps containing SortableRecords.
 */
public class EntryMapUtils {

    public <T extends SortableRecord> List<T> selectOlderThan(Map<String, T> entryMap, long threshold) {
        List<T> batchEvents = new ArrayList<T>();
        for(T currentEntry : entryMap.values()) {
            if(currentEntry.getStartTime() <= threshold) {
                batchEvents.add(currentEntry);
            }
        }
        return batchEvents;
    }

    public  <T extends SortableRecord> T minEntry(Map<String, T> entryMap) {
        Collection<T> values = entryMap.values();
        if(values.isEmpty()) {
            return null;
        } else {

            return Collections.min(values);
        }
    }

    public <T extends SortableRecord> void removeEntries(Map<String, T> entryMap, List<T> batchEvents) {
        for(T entry : batchEvents) {
            entryMap.remove(entry.getSourceId());
        }
    }
}
