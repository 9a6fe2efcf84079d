/*
 * The map is loaded from the status store on first use, then kept in memory and written back in
 * full after every change. Records are keyed by VersionKey.toKey, which for events is name and
 * device id. New records take their primary state from the last setState value and start their
 * secondary state at 0. The update methods replace records with rebuilt copies. The queries return
 * keys that failed in one role, or keys that are finished in both roles.
 */
package com.alvotia.core;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Sending state of each queued event for both uploads: role 0 is the report sent through the api,
 * role 1 the request sent through the executor. 0 is sending, 1 done, 2 failed and PENDING_STATE
 * waiting for sync to be enabled. The states are persisted in the sending status store.
 */
public class TrackedStore {
    private final LocalizationSendingStatusStore store;
    /**
     * Null until the first entries() call; after that, clear empties it but never sets it back to
     * null.
     */
    private HashMap<String, CellKey> entries;
    /**
     * Defaults to 0 until setState is called; used as the primary state of each new record.
     */
    private int state;

    public TrackedStore(LocalizationSendingStatusStore store) {
        this.store = store;
    }

    private HashMap<String, CellKey> entries() {
        if (entries == null) {
            entries = store.load();
            if (entries == null) {
                entries = new HashMap<>();
            }
        }
        return entries;
    }

    private static int stateOf(CellKey entry, int role) {
        // Any role other than 0 reads the secondary state.
        return role == 0 ? entry.getPrimary() : entry.getSecondary();
    }

    /**
     * Role 0 replaces the primary state, role 1 the secondary state; any other role gives back an
     * unchanged copy.
     */
    private static CellKey withState(CellKey entry, int role, int newState) {
        return new CellKey.Builder()
                .setKey(entry.getKey())
                .setPrimary(role == 0 ? newState : entry.getPrimary())
                .setSecondary(role == 1 ? newState : entry.getSecondary())
                .build();
    }

    private static boolean isComplete(CellKey entry) {
        // For example, primary 1 with secondary PENDING_STATE counts as complete, but a 0 or 2 in
        // either role does not.
        return isDone(entry.getPrimary()) && isDone(entry.getSecondary());
    }

    private static boolean isDone(int state) {
        return state == 1 || state == EventSyncManager.PENDING_STATE;
    }

    private void save() {
        store.save(entries());
    }

    public void setState(Integer state) {
        // A null argument throws NullPointerException when unboxed.
        this.state = state;
    }

    public void clear() {
        entries().clear();
        store.clear();
    }

    public void addEntry(VersionKey key) {
        // Overwrites any record with the same key, which resets both states.
        entries().put(key.toKey(), new CellKey.Builder()
                .setKey(key)
                .setPrimary(state)
                .setSecondary(0)
                .build());
        save();
    }

    /**
     * Saves once after all events are put, not once per event.
     */
    public void addAll(List<Measurement> events) {
        for (Measurement event : events) {
            VersionKey key = VersionKey.fromDeviceContext(event);
            entries().put(key.toKey(), new CellKey.Builder()
                    .setKey(key)
                    .setPrimary(state)
                    .setSecondary(0)
                    .build());
        }
        save();
    }

    /**
     * Changes only the primary role; for example, updateStates(0, 2) moves every primary 0 to 2
     * and leaves secondary states as they are.
     */
    public void updateStates(int from, int to) {
        for (Map.Entry<String, CellKey> entry : entries().entrySet()) {
            if (entry.getValue().getPrimary() == from) {
                entry.setValue(withState(entry.getValue(), 0, to));
            }
        }
        save();
    }

    /**
     * Checks the two roles separately, so a record with 0 in both roles has both changed.
     */
    public void replaceValue(int from, int to) {
        for (Map.Entry<String, CellKey> entry : entries().entrySet()) {
            CellKey value = entry.getValue();
            if (value.getPrimary() == from) {
                value = withState(value, 0, to);
            }
            if (value.getSecondary() == from) {
                value = withState(value, 1, to);
            }
            // Replacing a value through the entry during iteration is allowed because it does not
            // change the map's structure.
            entry.setValue(value);
        }
        save();
    }

    /**
     * Events with no record are skipped; no record is created for them.
     */
    public void updateAllStates(List<Measurement> events, int newState, int role) {
        for (Measurement event : events) {
            String key = VersionKey.fromDeviceContext(event).toKey();
            CellKey entry = entries().get(key);
            if (entry != null) {
                entries().put(key, withState(entry, role, newState));
            }
        }
        save();
    }

    public boolean hasActiveEntry() {
        for (CellKey entry : entries().values()) {
            // True as soon as any record has state 2 in either role.
            if (entry.getPrimary() == 2 || entry.getSecondary() == 2) {
                return true;
            }
        }
        return false;
    }

    public List<VersionKey> getEntriesByRole(int role) {
        List<VersionKey> keys = new ArrayList<>();
        for (CellKey entry : entries().values()) {
            if (stateOf(entry, role) == 2) {
                keys.add(entry.getKey());
            }
        }
        return keys;
    }

    public List<VersionKey> getCompletedKeys() {
        List<VersionKey> keys = new ArrayList<>();
        for (CellKey entry : entries().values()) {
            if (isComplete(entry)) {
                keys.add(entry.getKey());
            }
        }
        return keys;
    }

    /**
     * Removes every record whose key is not in the list and adds none; an empty list removes all
     * records.
     */
    public void syncKeys(List<VersionKey> keys) {
        Set<String> kept = new HashSet<>();
        for (VersionKey key : keys) {
            kept.add(key.toKey());
        }
        Iterator<String> iterator = entries().keySet().iterator();
        while (iterator.hasNext()) {
            if (!kept.contains(iterator.next())) {
                // Removing through the iterator avoids ConcurrentModificationException.
                iterator.remove();
            }
        }
        save();
    }

    public boolean isAllowed(VersionKey key) {
        CellKey entry = entries().get(key.toKey());
        // Unknown keys return false.
        return entry != null && isComplete(entry);
    }

    public void removeEntry(VersionKey key) {
        entries().remove(key.toKey());
        save();
    }
}
