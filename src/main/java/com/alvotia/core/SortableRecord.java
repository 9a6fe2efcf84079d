package com.alvotia.core;

import java.util.Comparator;

public interface SortableRecord extends Comparable<SortableRecord>, Comparator<SortableRecord> {
    long getStartTime();

    String getSourceId();

    long getEndTime();
}
