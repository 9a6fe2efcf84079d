/*
 * Reads items from an ItemProvider, scores each one into a CompositeKey, and returns the keys
 * sorted from highest to lowest score; a null item list gives null.
 */
package com.alvotia.core;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class RankedItemProvider implements SensorReader {

    private final ItemProvider source;
    private static final int MIN_ITEM_COUNT = 10;
    private static final int MIN_API_LEVEL = 27;

    public RankedItemProvider(ItemProvider source) {
        this.source = source;
    }

    @Override
    public List<CompositeKey> read() {
        return rankAll(source.getItems());
    }

    private List<CompositeKey> rankAll(List<SdkConfig3> items) {
        if (items != null) {
            List<CompositeKey> result = new ArrayList<>();
            for (SdkConfig3 item : items) result.add(rank(item));
            // Collections.sort is stable, so items with equal scores keep the order the source
            // gave.
            Collections.sort(result, new Comparator<CompositeKey>() {
                @Override
                public int compare(CompositeKey rankItem1, CompositeKey rankItem2) {
                    // The arguments are compared in reverse order, which sorts descending: a score
                    // of 15 comes before a score of 3.
                    return Integer.valueOf(rankItem2.getCode()).compareTo(rankItem1.getCode());
                }
            });
            return result;
        }
        return null;
    }

    private CompositeKey rank(SdkConfig3 item) {
        CompositeKey.Builder builder = new CompositeKey.Builder().key(item);
        int rank = 0;
        // One point when the session id differs from StringDecoder.defaultSessionId().
        if (!StringDecoder.defaultSessionId().equals(item.getSessionId())) rank++;
        if (item.isFlagD()) rank += 5;
        if (item.isFlagE()) rank += 7;
        if (item.isFlagF()) rank += 10;
        // Ten or more tags adds a point; nine or fewer adds nothing.
        if (item.getTags().size() >= MIN_ITEM_COUNT) rank++;
        if (item.isFlagG()) rank++;
        if (!item.isFlagC()) rank++;
        if (item.getLevel() < MIN_API_LEVEL) rank++;
        if (!item.isFlagB()) rank++;
        if (item.isFlagI()) rank++;
        if (item.isFlagH()) rank++;
        if (!item.isFlagA()) rank++;
        builder.code(rank);
        return builder.build();
    }

}
