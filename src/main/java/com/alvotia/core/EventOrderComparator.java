package com.alvotia.core;

import java.util.Comparator;

// Orders buffered events oldest first, so the oldest is evicted first.
public class EventOrderComparator implements Comparator<Measurement> {

    @Override
    public int compare(Measurement left, Measurement right) {
        return Long.compare(left.getTimestamp(), right.getTimestamp());
    }
}
