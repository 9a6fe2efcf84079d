/*
 * Picks a ScanConfig when a result arrives. onResult first lets a SignalEvent update the Cache's
 * level, then reads that level to choose one of three interval and point-set presets built from
 * the rule set's root. It stores the chosen preset in the IndexedRuleSet at the slot fixed at
 * build time.
 */
package com.alvotia.core;

import java.util.Arrays;
import java.util.HashSet;
import java.util.Set;
import java.util.concurrent.TimeUnit;

public class DefaultCachePolicy implements ResultCallback2 {
    public final static long shortTtlMillis = TimeUnit.MINUTES.toMillis(10);



    // Long Ttl
    public final static long longTtlMillis = TimeUnit.HOURS.toMillis(3);

    /**
     * extendedPoints is this set plus IntPair(3, 0); alternatePoints shares only (0, 1) and (1, 1)
     * with it.
     */
    public final static Set<IntPair> primaryPoints = new HashSet<>(
            Arrays.asList(
                    new IntPair(0, 0), new IntPair(1, 0), new IntPair(0, 1), new IntPair(1, 1))
    );

    public final static Set<IntPair> extendedPoints = new HashSet<>(
            Arrays.asList(
                    new IntPair(0, 0), new IntPair(1, 0), new IntPair(0, 1), new IntPair(1, 1),
                    new IntPair(3, 0))
    );


    // Medium Ttl
    public final static long mediumTtlMillis = TimeUnit.MINUTES.toMillis(30);

    // Fallback Ttl
    public final static long fallbackTtlMillis = TimeUnit.MINUTES.toMillis(20);

    public final static Set<IntPair> alternatePoints = new HashSet<>(
            Arrays.asList(
                    new IntPair(3, 0), new IntPair(3, 1), new IntPair(0, 1), new IntPair(1, 1))
    );

    /**
     * The level set here becomes the policy's slot for putRule, not the Cache's level, and
     * defaults to 0. The store must be set, or onResult fails at store.level().
     */
    public static class Builder {
        private Cache store;
        private int level;

        public Builder setStore(Cache store) {
            this.store = store;
            return this;

        }

        public Builder setLevel(int level) {
            this.level = level;
            return this;
        }

        public DefaultCachePolicy build() {
            return new DefaultCachePolicy(this);
        }
    }

    private final Cache store;
    private final int slot;

    private DefaultCachePolicy(Builder builder) {
        this.store = builder.store;
        this.slot = builder.level;
    }

    @Override
    public void onResult(Marker4 cause, IndexedRuleSet ref) {
        // Runs before the switch, so the level taken from the event can decide which preset this
        // same call builds.
        if (cause instanceof  SignalEvent) {
            recordEvent((SignalEvent) cause);
        }

        ScanConfig next;

        // A level of -1 gives 10 min and 3 h intervals. A level of 1 gives 10 min and 20 min, with
        // alternatePoints for both sets. Any other level, including 0, gives 10 min and 30 min.
        switch (store.level()) {
            case -1:
                next = applyLongTtl(ref.getRoot());
                break;

            case 1:
                next = applyFallbackTtl(ref.getRoot());
                break;

            default:
                next = applyMediumTtl(ref.getRoot());
                break;
        }

        ref.putRule(slot, next);
    }

    private void recordEvent(SignalEvent event) {
        int uid = event.getLevel();

        store.setLevel(uid);
    }

    private ScanConfig applyLongTtl(ScanConfig root) {
        return new ScanConfig.Builder(root)
                .setShortIntervalMs(shortTtlMillis)
                .setLongIntervalMs(longTtlMillis)
                .setBasicTypes(primaryPoints)
                .setExtendedTypes(extendedPoints)
                .build();
    }

    private ScanConfig applyMediumTtl(ScanConfig root) {
        return new ScanConfig.Builder(root)
                .setShortIntervalMs(shortTtlMillis)
                .setLongIntervalMs(mediumTtlMillis)
                .setBasicTypes(primaryPoints)
                .setExtendedTypes(extendedPoints)
                .build();
    }

    private ScanConfig applyFallbackTtl(ScanConfig root) {
        return new ScanConfig.Builder(root)
                .setShortIntervalMs(shortTtlMillis)
                .setLongIntervalMs(fallbackTtlMillis)
                .setBasicTypes(alternatePoints)
                .setExtendedTypes(alternatePoints)
                .build();
    }
}
