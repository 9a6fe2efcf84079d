/*
 * Mutable record of nine public fields that mirror CellInfo2. It converts to and from CellInfo2,
 * to and from JSON through RecordJsonCodec, and into plain maps of Serializable values. The map
 * helpers read a CellInfo2 directly and key its values by two separate sets of FieldNameConstants
 * entries. toSnapshot() passes all nine fields back through CellInfo2.Builder, the reverse of the
 * CellInfo2 constructor.
 */
package com.alvotia.core;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

public class TrackedRecord implements JsonModel2 {

    public Long timestamp;
    public Long expiry;
    public Boolean enabled;
    public String label;
    public String value;
    public String category;
    public Integer count;
    public String tag;
    public List<String> tags;

    /**
     * The snapshot must be non-null; every field is taken from its getter with no conversion.
     */
    @SuppressWarnings("unchecked")
    public TrackedRecord(CellInfo2 snapshot) {
        label = snapshot.getLabel();
        value = snapshot.getValue();
        category = snapshot.getCategory();
        count = snapshot.getCount();
        timestamp = snapshot.getTimestamp();
        tag = snapshot.getTag();
        enabled = snapshot.getEnabled();
        tags = snapshot.getTags();
        expiry = snapshot.getExpiry();
    }

    /**
     * Returns null for a null list and an empty list for an empty one. Each element maps through
     * toSnakeCaseMap, so a null element yields an empty map in its slot.
     */
    public static ArrayList<Map<String, Serializable>> toSnakeCaseMapList(List<CellInfo2> samples) {
        if (samples != null) {
            ArrayList<Map<String, Serializable>> snapshotMapList = new ArrayList<>();
            for (CellInfo2 snapshot : samples) {
                snapshotMapList.add(toSnakeCaseMap(snapshot));
            }
            return snapshotMapList;
        } else {
            return null;
        }
    }

    /**
     * Always returns a new HashMap, which is empty for a null sample.
     */
    public static Map<String, Serializable> toSnakeCaseMap(CellInfo2 sample) {
        HashMap<String, Serializable> sampleMap = new HashMap<>();
        if (sample != null) {
            MapUtils.putIfNotNull(sampleMap, FieldNameConstants.constant11, sample.getLabel());
            MapUtils.putIfNotNull(sampleMap, FieldNameConstants.constant12, sample.getValue());
            MapUtils.putIfNotNull(sampleMap, FieldNameConstants.constant13, sample.getCategory());
            MapUtils.putIfNotNull(sampleMap, FieldNameConstants.constant14, sample.getCount());
            MapUtils.putIfNotNull(sampleMap, FieldNameConstants.constant15, sample.getTimestamp());
            MapUtils.putIfNotNull(sampleMap, FieldNameConstants.constant16, sample.getTag());
            MapUtils.putIfNotNull(sampleMap, FieldNameConstants.constant17, sample.getEnabled());
            // Tags go into a new ArrayList because the map values must be Serializable and List
            // itself is not. getTags() must be non-null, since new ArrayList<>(null) throws
            // NullPointerException.
            MapUtils.putIfNotNull(sampleMap, FieldNameConstants.constant18, new ArrayList<>(sample.getTags()));
            MapUtils.putIfNotNull(sampleMap, FieldNameConstants.constant19, sample.getExpiry());
        }

        return sampleMap;
    }

    /**
     * Handles null and empty lists the same way as toSnakeCaseMapList, mapping each element
     * through toCamelCaseMap.
     */
    public static ArrayList<Map<String, Serializable>> toCamelCaseMapList(List<CellInfo2> samples) {
        if (samples != null) {
            ArrayList<Map<String, Serializable>> snapshotMapList = new ArrayList<>();
            for (CellInfo2 snapshot : samples) {
                snapshotMapList.add(toCamelCaseMap(snapshot));
            }
            return snapshotMapList;
        } else {
            return null;
        }
    }

    /**
     * Reads the same getters as toSnakeCaseMap but keys them by a second set of FieldNameConstants
     * entries.
     */
    public static Map<String, Serializable> toCamelCaseMap(CellInfo2 sample) {
        HashMap<String, Serializable> sampleMap = new HashMap<>();
        if (sample != null) {
            MapUtils.putIfNotNull(sampleMap, FieldNameConstants.constant01, sample.getLabel());
            MapUtils.putIfNotNull(sampleMap, FieldNameConstants.constant02, sample.getValue());
            MapUtils.putIfNotNull(sampleMap, FieldNameConstants.constant03, sample.getCategory());
            MapUtils.putIfNotNull(sampleMap, FieldNameConstants.constant04, sample.getCount());
            MapUtils.putIfNotNull(sampleMap, FieldNameConstants.constant05, sample.getTimestamp());
            MapUtils.putIfNotNull(sampleMap, FieldNameConstants.constant06, sample.getTag());
            MapUtils.putIfNotNull(sampleMap, FieldNameConstants.constant07, sample.getEnabled());
            // The same copy and non-null rule for tags applies here as in toSnakeCaseMap.
            MapUtils.putIfNotNull(sampleMap, FieldNameConstants.constant08, new ArrayList<>(sample.getTags()));
            MapUtils.putIfNotNull(sampleMap, FieldNameConstants.constant10, sample.getExpiry());
        }

        return sampleMap;
    }

    @Override
    public JSONObject toJson() throws AlvotiaException2 {
        return RecordJsonCodec.toJson(this);
    }

    public TrackedRecord() {
    }

    /**
     * Starts with all fields null and lets RecordJsonCodec fill them; any AlvotiaException2 from
     * fromJson propagates to the caller.
     */
    public TrackedRecord(JSONObject json) throws AlvotiaException2 {
        this();
        this.fromJson(json);
    }

    /**
     * Builds a fresh CellInfo2 on each call from the current field values.
     */
    public CellInfo2 toSnapshot() {
        return new CellInfo2.Builder()
                .setLabel(label)
                .setValue(value)
                .setCategory(category)
                .setCount(count)
                .setTimestamp(timestamp)
                .setTag(tag)
                .setEnabled(enabled)
                .setTags(tags)
                .setExpiry(expiry)
                .build();
    }

    @Override
    public void fromJson(JSONObject json) throws AlvotiaException2 {
        RecordJsonCodec.fillFromJson(this, json);
    }
}
