/*
 * Scores a set of cell snapshots by the strongest signal. The score is 2 if that signal lies in
 * the high range, 1 if it lies in the low range, and otherwise 0.
 */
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

    public int evaluate(final Collection<CellInfoSnapshot> sources) {
        final int score;
        // Null or empty input scores 0.
        if (sources == null || sources.isEmpty()) {
            score = 0;
        } else {
            // Sorts a copy, so the caller's collection is untouched. The order is descending by
            // dBm: -110, -70, -95 puts -70 first.
            final List<CellInfoSnapshot> filtered = new ArrayList<>(sources);
            Collections.sort(filtered, new Comparator<CellInfoSnapshot>() {
                @Override
                public int compare(final CellInfoSnapshot lhs, final CellInfoSnapshot rhs) {
                    return rhs.getSignalDbm() - lhs.getSignalDbm();
                }
            });
            final CellInfoSnapshot strongest = filtered.get(0);
            // The high range is checked first, so a value in both ranges scores 2.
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
