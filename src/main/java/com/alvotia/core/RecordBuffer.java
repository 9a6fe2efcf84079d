/*
 * Tracks measurements through numbered states, finding each entry by its VersionKey. Three
 * structures must agree: index maps each key to its state, byState holds the entries of each
 * state, and queue holds all of them in comparator order to cap the total. Only put and addToState
 * queue entries, evicting from the head once capacity is passed. Moves change the index and the
 * lists but leave the queue alone.
 */
package com.alvotia.core;

import android.util.SparseArray;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.PriorityQueue;

/**
 * Maintains device context objects across numbered lifecycle states.
 * Each object lives in exactly one state; the total count is bounded by a priority queue.
 */
public class RecordBuffer {

    // =========================================================================
    // Fields
    // =========================================================================

    public Map<VersionKey, Integer> index;
    /**
     * Lists are created on demand by getState, so just reading a state can add an empty list.
     */
    public SparseArray<List<Measurement>> byState;
    /**
     * The head of the queue is evicted first once the count passes capacity.
     */
    public PriorityQueue<Measurement> queue;
    /**
     * Checked only after new entries are queued, never on moves.
     */
    public int capacity;

    /**
     * May be null, in which case no transition is reported.
     */
    private Listener listener;

    // =========================================================================
    // Public methods
    // =========================================================================

    public RecordBuffer(int maxEventCount) {
        this.capacity = maxEventCount;
        this.index = new HashMap<>();
        this.byState = new SparseArray<>();
        this.queue = new PriorityQueue<>(10, new EventOrderComparator());
    }

    /**
     * A key that is already present is moved from its recorded state without being queued again. A
     * new key is indexed, added and queued. Example: with capacity 2, a third new key evicts the
     * queue head.
     */
    public void put(int newState, Measurement dc) {
        VersionKey key = VersionKey.fromDeviceContext(dc);
        Integer currentState = index.get(key);

        if (currentState != null) {
            // removeFromList falls back to matching by key, so the new instance takes the old
            // one's place in the target list.
            moveTo(dc, currentState, newState);
        } else {
            index.put(key, newState);
            getState(newState).add(dc);
            enqueue(Collections.singletonList(dc));
        }
    }

    public void remove(int state, Measurement dc) {
        VersionKey key = VersionKey.fromDeviceContext(dc);
        index.remove(key);
        removeFromList(dc, getState(state));
        removeFromQueue(dc);
    }

    public void removeFromState(int state, List<Measurement> contexts) {
        getState(state).removeAll(contexts);
        for (Measurement dc : contexts) {
            VersionKey key = VersionKey.fromDeviceContext(dc);
            index.remove(key);
            removeFromQueue(dc);
        }
    }

    public void moveState(int fromState, int toState) {
        List<Measurement> from = getState(fromState);
        // The source list is copied into the target before it is cleared, so the loop sees every
        // moved entry.
        getState(toState).addAll(from);
        for (Measurement dc : from) {
            VersionKey key = VersionKey.fromDeviceContext(dc);
            index.put(key, toState);
            if (isReportTransition(fromState, toState)) {
                listener.onEntryReady(dc);
            }
        }
        from.clear();
    }

    /**
     * Only the given entries move, and the queue is not touched.
     */
    public void moveListTo(List<Measurement> contexts, int fromState, int toState) {
        List<Measurement> from = getState(fromState);
        getState(toState).addAll(contexts);
        from.removeAll(contexts);
        for (Measurement dc : contexts) {
            VersionKey key = VersionKey.fromDeviceContext(dc);
            index.put(key, toState);
            if (isReportTransition(fromState, toState)) {
                listener.onEntryReady(dc);
            }
        }
    }

    public void moveTo(Measurement dc, int fromState, int toState) {
        VersionKey key = VersionKey.fromDeviceContext(dc);
        index.put(key, toState);
        List<Measurement> from = getState(fromState);
        List<Measurement> to = getState(toState);
        // The listener sees the entry before it leaves the source list.
        if (isReportTransition(fromState, toState)) {
            listener.onEntryReady(dc);
        }
        removeFromList(dc, from);
        to.add(dc);
    }

    /**
     * Index and queue entries are removed first, then the list itself is emptied.
     */
    public void clearState(int state) {
        List<Measurement> contexts = getState(state);
        for (Measurement dc : contexts) {
            VersionKey key = VersionKey.fromDeviceContext(dc);
            index.remove(key);
            removeFromQueue(dc);
        }
        contexts.clear();
    }

    public List<Measurement> getState(int state) {
        List<Measurement> list = byState.get(state);
        if (list == null) {
            list = new ArrayList<>();
            byState.put(state, list);
        }
        return list;
    }

    /**
     * Existing membership is not checked, and queueing may evict older entries, possibly some of
     * those just added.
     */
    public void addToState(int state, List<Measurement> contexts) {
        getState(state).addAll(contexts);
        for (Measurement dc : contexts) {
            VersionKey key = VersionKey.fromDeviceContext(dc);
            index.put(key, state);
        }
        enqueue(contexts);
    }

    public int updatePending(DeviceIdentity location, long timestamp) {
        List<Measurement> pending = getState(1);
        int size = pending.size();
        // An empty pending state returns 0 before the location is read, so a null location is
        // accepted only in that case.
        if (size == 0) {
            return size;
        }
        // Every pending entry gets the same timestamp and location before the whole state moves.
        // Example: three pending entries with wifi info all go to state 2 with no report. Without
        // wifi info they go to state 3, and the listener is called three times.
        for (Measurement dc : pending) {
            dc.setTimestamp(timestamp);
            dc.setLocation(location);
        }
        // entries still waiting for details go to state 2, the rest are ready
        if (location.getWifiInfo() != null) {
            moveState(1, 2);
        } else {
            moveState(1, 3);
        }
        return size;
    }

    /**
     * The result is merged into the stored wifi info only when both exist. The entry moves from 2
     * to 3 either way, which reports it to any listener.
     */
    public void completePending(Measurement dc, ProfileRecord result) {
        DeviceIdentity location = dc.getLocation();
        if (location != null) {
            LocationFix info = location.getWifiInfo();
            if (info != null && result != null) {
                LocationFix updated = info.toBuilder().setResult(result).build();
                dc.setLocation(location.toBuilder().setWifiInfo(updated).build());
            }
        }
        moveTo(dc, 2, 3);
    }

    public void clear() {
        index.clear();
        byState.clear();
        queue.clear();
    }

    public void setListener(Listener listener) {
        this.listener = listener;
    }

    /**
     * Returns the keys of state 4 in list order, reading byState directly rather than through
     * getState.
     */
    public List<VersionKey> getKeys() {
        ArrayList<VersionKey> keys = new ArrayList<>();
        for (Measurement dc : byState.get(4)) {
            keys.add(VersionKey.fromDeviceContext(dc));
        }
        return keys;
    }

    public List<Measurement> getByKeys(List<VersionKey> keys) {
        final List<Measurement> uploading = byState.get(4);
        // A missing state 4 gives an empty result rather than creating the list.
        if (uploading == null) return new ArrayList<>();
        List<Measurement> result = new ArrayList<>();
        for (Measurement dc : uploading) {
            VersionKey key = VersionKey.fromDeviceContext(dc);
            if (keys.contains(key)) {
                result.add(dc);
            }
        }
        return result;
    }

    public int getMinState() {
        // Returns 0 for an empty buffer; otherwise the lowest state held by any indexed entry.
        if (index.isEmpty()) return 0;
        return Collections.min(index.values());
    }

    public void removeKeys(List<VersionKey> keys) {
        final List<Measurement> uploading = getState(4);
        // Matches are collected first so the uploading list is not changed while it is being
        // iterated.
        List<Measurement> toRemove = new ArrayList<>();
        for (Measurement dc : uploading) {
            VersionKey key = VersionKey.fromDeviceContext(dc);
            if (keys.contains(key)) {
                toRemove.add(dc);
            }
        }
        removeFromState(4, toRemove);
    }

    public int removeActiveLocalization() {
        List<Measurement> toRemove = new ArrayList<>();
        List<Measurement> state1 = getState(1);
        List<Measurement> state2 = getState(2);
        for (Measurement dc : state1) {
            if ("active_localization".equals(dc.getModule())) {
                toRemove.add(dc);
            }
        }
        for (Measurement dc : state2) {
            if ("active_localization".equals(dc.getModule())) {
                toRemove.add(dc);
            }
        }
        // Both removals get the combined list. Each state list drops only its own members, and the
        // index and queue removals find nothing the second time. Example: two matches in state 1
        // and one in state 2 return 3.
        if (!toRemove.isEmpty()) {
            removeFromState(1, toRemove);
            removeFromState(2, toRemove);
        }
        return toRemove.size();
    }

    private boolean isReportTransition(int from, int to) {
        // True only when a listener is set and the move goes from state 1 or 2 into state 3.
        return listener != null && to == 3 && (from == 2 || from == 1);
    }

    private void removeFromList(Measurement dc, List<Measurement> list) {
        // Equality is tried first. If no entry is equal, the first one with the same key is
        // removed, and when there is none the list stays unchanged.
        if (list.remove(dc)) {
            return;
        }
        // fall back to matching by key when the instance differs
        VersionKey key = VersionKey.fromDeviceContext(dc);
        Measurement match = null;
        for (Measurement other : list) {
            if (key.equals(VersionKey.fromDeviceContext(other))) {
                match = other;
                break;
            }
        }
        list.remove(match);
    }

    private void removeFromQueue(Measurement dc) {
        // Applies the same equals-then-key fallback to the queue.
        if (queue.remove(dc)) {
            return;
        }
        VersionKey key = VersionKey.fromDeviceContext(dc);
        Measurement match = null;
        for (Measurement other : queue) {
            if (key.equals(VersionKey.fromDeviceContext(other))) {
                match = other;
                break;
            }
        }
        queue.remove(match);
    }

    private void enqueue(List<Measurement> contexts) {
        queue.addAll(contexts);
        if (queue.size() > capacity) {
            evictOverflow();
        }
    }

    /**
     * Each polled entry is dropped from the index and from the list of the state the index
     * recorded. Evicted entries are not reported to the listener.
     */
    private void evictOverflow() {
        while (queue.size() > capacity) {
            Measurement dc = queue.poll();
            if (dc != null) {
                VersionKey key = VersionKey.fromDeviceContext(dc);
                Integer state = index.remove(key);
                if (state != null) {
                    removeFromList(dc, getState(state));
                }
            }
        }
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        RecordBuffer that = (RecordBuffer) o;

        if (index != null ? !index.equals(that.index) : that.index != null) return false;
        return MapUtils.sparseArrayEquals(byState, that.byState) && PriorityQueueUtils.areQueuesEqual(queue, that.queue);
    }

    @Override
    public int hashCode() {
        int result = queue != null ? queue.hashCode() : 0;
        result = 31 * result + (index != null ? index.hashCode() : 0);
        result = 31 * result + (byState != null ? byState.hashCode() : 0);
        return result;
    }

    @Override
    public String toString() {
        return super.toString();
    }

    public interface Listener {
        void onEntryReady(Measurement entry);
    }
}
