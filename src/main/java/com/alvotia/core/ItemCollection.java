/*
 * Holds a collection of LocationSnapshot items, converts to and from JSON through
 * ItemListJsonCodec, and builds a lookup map of the items' CellKey records keyed by their
 * VersionKey strings.
 */
package com.alvotia.core;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;

import org.json.JSONObject;

public class ItemCollection implements JsonModel2 {

  public Collection<LocationSnapshot> items;

  public ItemCollection() {}

  public HashMap<String, CellKey> indexByKey() {
    // A null items field gives an empty map. Records with a null key are skipped, and when two
    // records share a key string, the later one in iteration order replaces the earlier.
    HashMap<String, CellKey> map = new HashMap<>();
    if (items != null) {
      for (LocationSnapshot event : items) {
        CellKey record = event.toRecord();
        VersionKey key = record.getKey();
        if (key != null)
          map.put(key.toKey(), record);
      }
    }
    return map;
  }

  @Override
  public JSONObject toJson() throws AlvotiaException2 {
    return ItemListJsonCodec.toJson(this);
  }

  public ItemCollection(JSONObject json) throws AlvotiaException2 {
    // Starts with items unset, so only the codec determines what the parsed object holds.
    this();
    fromJson(json);
  }

  public ItemCollection(Collection<CellKey> events) {
    // Each CellKey is wrapped in a new LocationSnapshot, so the field is always a fresh ArrayList
    // rather than the caller's collection.
    this.items = new ArrayList<>();
    for (CellKey event : events) {
      this.items.add(new LocationSnapshot(event));
    }
  }

  @Override
  public void fromJson(JSONObject json) throws AlvotiaException2 {
    ItemListJsonCodec.fromJson(this, json);
  }
}
