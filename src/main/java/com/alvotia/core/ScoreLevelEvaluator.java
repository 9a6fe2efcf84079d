package com.alvotia.core;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class ScoreLevelEvaluator {
    private final IntRange highChecker;
    private final IntRange lowChecker;

    public ScoreLevelEvaluator(final IntRange highChecker, final IntRange lowChecker) {
        this.highChecker = highChecker;
        this.lowChecker = lowChecker;
    }

    public int evaluate(final Collection<Item> sources) {
        final int score;
        if (sources == null || sources.isEmpty()) {
            score = 0;
        } else {
            final List<Item> filtered = new ArrayList<>(sources);
            Collections.sort(filtered, new Comparator<Item>() {
                @Override
                public int compare(final Item lhs, final Item rhs) {
                    return rhs.getSignalDbm() - lhs.getSignalDbm();
                }
            });
            final Item strongest = filtered.get(0);
            if (highChecker.contains(strongest.getSignalDbm())) {
                score = 2;
            } else if (lowChecker.contains(strongest.getSignalDbm())) {
                score = 1;
            } else {
                score = 0;
            }
        }
        return score;
    }
}
