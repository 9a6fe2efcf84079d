package com.alvotia.core;

import java.util.Comparator;

public interface SortableRecord extends Comparable<SortableRecord>, Comparator<SortableRecord> {
    long getElapsed();

    String getSessionId();

    long getTimestamp();
}
