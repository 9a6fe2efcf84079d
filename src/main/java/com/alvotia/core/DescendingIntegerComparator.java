package com.alvotia.core;

import java.util.Comparator;

public class DescendingIntegerComparator implements Comparator<Integer> {
    @Override
    public int compare(Integer o1, Integer o2) {
        long diff = o1 - o2;

        if (diff > 0) {
            return -1;
        } else if (diff < 0) {
            return 1;
        }

        return 0;
    }
}
