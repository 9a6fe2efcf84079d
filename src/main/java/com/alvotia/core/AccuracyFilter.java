/*
 * Scores how alike two device identities are from the Wi-Fi scans in their cell info, returning a
 * ScoreSample. resolve takes each side's scan events and returns early when data is missing or
 * both first identifiers match. Otherwise it computes either a signal-weighted ratio or a plain
 * overlap of (ssid, bssid) pairs, chosen by the weighted flag. The similarity is mapped onto [-1,
 * 1] around the pivot, capped when either side's app info is flagged, and reported with an enabled
 * flag. All tuning values come from SimilarityBuilder and are fixed once build() runs.
 */
package com.alvotia.core;

import java.util.Collection;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;

public class AccuracyFilter implements DeviceIdentityResolver {
    /**
     * Similarity threshold: resolve enables a result only above it, and normalizeScore maps it to
     * 0.
     */
    private final float pivot;
    private final boolean weighted;
    /**
     * Multiplier for the weight of each side's first identifier in weighted mode; left unset it is
     * 0, which removes that identifier's weight entirely.
     */
    private final int matchBoost;
    /**
     * Similarities that normalizeScore maps to 1 and -1; each must differ from pivot for the scale
     * to be finite.
     */
    private final double upperBound;
    private final double lowerBound;
    /**
     * Half-width of the symmetric range that applyPenalty clamps to when either app sample is
     * flagged.
     */
    private final double penaltyCap;

    /**
     * Copies every setting out of the builder, so later builder changes do not affect this
     * instance.
     */
    private AccuracyFilter(SimilarityBuilder source) {
        this.pivot = SimilarityBuilder.getPivot(source);
        this.weighted = SimilarityBuilder.isWeighted(source);
        this.matchBoost = SimilarityBuilder.getMatchBoost(source);
        this.upperBound = SimilarityBuilder.getUpperBound(source);
        this.lowerBound = SimilarityBuilder.getLowerBound(source);
        this.penaltyCap = SimilarityBuilder.getPenaltyCap(source);
    }

    @Override
    public ScoreSample resolve(DeviceIdentity reference, DeviceIdentity challenger) {
        // Missing identities, cell info or scan lists give a bare version-0 sample instead of a
        // score.
        if (reference == null || challenger == null) return ScoreSample.ofVersion(0);

        final EventBatch2 fromCell = reference.getCellInfo();
        final EventBatch2 toCell = challenger.getCellInfo();
        if (fromCell == null || toCell == null) return ScoreSample.ofVersion(0);

        final Collection<WifiScanSnapshot> from = fromCell.getEvents();
        final Collection<WifiScanSnapshot> to = toCell.getEvents();

        if (from.isEmpty() || to.isEmpty()) return ScoreSample.ofVersion(0);

        // When both sides' first identifier is the same non-empty pair, the result is marked
        // trusted with profile 1 and no similarity is computed.
        if (isSameSingleKey(from, to)) {
            return new ScoreSample.Builder()
                    .setVersion(0)
                    .setEnabled(true)
                    .setTrusted(Boolean.TRUE)
                    .setProfile(Numbers.of(1d))
                    .build();
        }

        final double similarity = this.weighted
                ? frequencyWeightedSimilarity(from, to)
                : jaccardSimilarity(from, to);

        final double score = normalizeScore(similarity);
        final double profile = applyPenalty(score, reference.getAppInfo(), challenger.getAppInfo());
        // Strictly above pivot: a similarity exactly at pivot is not enabled and normalizes to 0.
        final boolean enabled = similarity > this.pivot;

        return new ScoreSample.Builder()
                .setVersion(0)
                .setEnabled(enabled)
                .setTrusted(Boolean.FALSE)
                .setAccuracy(similarity)
                .setProfile(Numbers.of(profile))
                .build();
    }

    /**
     * Ratio of the weight of pairs seen on both sides, counting both sides' weights, to the weight
     * of every pair on either side, so identical scan sets give 1.0. Example, ignoring the boost:
     * one shared pair at -50 on both sides plus a pair at -70 only in from gives
     * (0.03125+0.03125)/(0.03125+0.0078125+0.03125) ≈ 0.889.
     */
    private double frequencyWeightedSimilarity(Collection<WifiScanSnapshot> from, Collection<WifiScanSnapshot> to) {
        final IdentifierPair kA = CollectionHelper.findFirstResult(from);
        final IdentifierPair kB = CollectionHelper.findFirstResult(to);

        final Map<IdentifierPair, Integer> first = toFrequencyMap(from);
        final Map<IdentifierPair, Integer> second = toFrequencyMap(to);

        double intersectionWeight = sumSharedWeights(first, second, kA, kB);
        double unionWeight = sumSingleWeights(first, second, kA, kB);

        // The union can be 0, for instance when the only pair is boosted by a matchBoost of 0; the
        // similarity is then 0.
        return unionWeight != 0.0 ? intersectionWeight / unionWeight : 0.0;
    }

    /**
     * Keys each scan by its (ssid, bssid) pair with its rssi as value; a repeated pair keeps the
     * rssi of the last scan iterated.
     */
    private Map<IdentifierPair, Integer> toFrequencyMap(Collection<WifiScanSnapshot> source) {
        final Map<IdentifierPair, Integer> map = new HashMap<>();
        for (WifiScanSnapshot scan : source) {
            map.put(new IdentifierPair(scan.getSsid(), scan.getBssid()), scan.getRssi());
        }
        return map;
    }

    private double sumSharedWeights(
            final Map<IdentifierPair, Integer> first,
            final Map<IdentifierPair, Integer> second,
            final IdentifierPair kA,
            final IdentifierPair kB
    ) {
        double result = 0d;
        for (IdentifierPair key : first.keySet()) {
            if (!second.containsKey(key)) continue;

            // The boost applies only to the pair equal to its own side's first identifier: kA for
            // first, kB for second.
            final boolean favoured = kA != null && kA.hasAnyValue() && key.equals(kA);
            final boolean supported = kB != null && kB.hasAnyValue() && key.equals(kB);

            result += (weightFor(first.get(key), favoured) + weightFor(second.get(key), supported));
        }
        return result;
    }

    /**
     * Turns an rssi-like value into a weight that doubles every 10 units: -50 gives 2^-5 = 0.03125
     * and -40 gives 0.0625; the decimal division keeps exponents such as -4.5 for -45.
     */
    private double weightFor(final int signal, final boolean boosted) {
        final double linear = Math.pow(2d, (signal / 10d));
        return boosted ? linear * this.matchBoost : linear;
    }

    /**
     * Sums the weights of both maps, so a pair present on both sides is counted twice, as
     * sumSharedWeights counts it.
     */
    private double sumSingleWeights(
            final Map<IdentifierPair, Integer> first,
            final Map<IdentifierPair, Integer> second,
            final IdentifierPair kA,
            final IdentifierPair kB
    ) {
        double result = 0d;
        for (IdentifierPair key : first.keySet()) {
            final boolean favoured = kA != null && kA.hasAnyValue() && key.equals(kA);
            result += weightFor(first.get(key), favoured);
        }
        for (IdentifierPair key : second.keySet()) {
            final boolean supported = kB != null && kB.hasAnyValue() && key.equals(kB);
            result += weightFor(second.get(key), supported);
        }
        return result;
    }

    /**
     * Compares only the first identifiers and ignores the other scans; a null or empty first
     * identifier never matches.
     */
    private boolean isSameSingleKey(Collection<WifiScanSnapshot> from, Collection<WifiScanSnapshot> to) {
        final IdentifierPair kA = CollectionHelper.findFirstResult(from);
        final IdentifierPair kB = CollectionHelper.findFirstResult(to);
        return kA != null && kA.hasAnyValue() && kA.equals(kB);
    }

    /**
     * Overlap of distinct identifier pairs only, ignoring signal strength and the boost.
     */
    private double jaccardSimilarity(Collection<WifiScanSnapshot> from, Collection<WifiScanSnapshot> to) {
        final Set<IdentifierPair> a = toKeySet(from);
        final Set<IdentifierPair> b = toKeySet(to);
        return GeneralUtils.jaccardSimilarity(a, b);
    }

    private Set<IdentifierPair> toKeySet(Collection<WifiScanSnapshot> source) {
        final Set<IdentifierPair> set = new HashSet<IdentifierPair>();
        for (WifiScanSnapshot s : source) {
            set.add(new IdentifierPair(s.getSsid(), s.getBssid()));
        }
        return set;
    }

    // Maps the raw similarity linearly around the pivot and clamps it to [-1, 1].
    private double normalizeScore(final double raw) {
        // At or below pivot the map is (pivot - raw)/(lowerBound - pivot), above it (raw -
        // pivot)/(upperBound - pivot), so pivot gives 0, lowerBound -1 and upperBound 1. Example:
        // pivot 0.5, upperBound 0.9, raw 0.7 gives 0.5.
        final double scale;
        final double offset;
        if (raw <= this.pivot) {
            scale = -1d / (this.lowerBound - this.pivot);
            offset = this.pivot / (this.lowerBound - this.pivot);
        } else {
            scale = 1d / (this.upperBound - this.pivot);
            offset = -this.pivot / (this.upperBound - this.pivot);
        }
        return MathUtils.clamp(MathUtils.scaleAndOffset(scale, offset, raw), -1d, 1d);
    }

    /**
     * Leaves the score unchanged when both app samples are null or neither is flagged; otherwise
     * clamps it to [-penaltyCap, penaltyCap], so 0.8 with a cap of 0.3 becomes 0.3.
     */
    private double applyPenalty(double cleanProfile, Sample appReference, Sample appChallenger) {
        return (appChallenger == null && appReference == null) ? cleanProfile : isFlagged(appReference) || isFlagged(appChallenger)
                ? MathUtils.clamp(cleanProfile, -this.penaltyCap, this.penaltyCap)
                : cleanProfile;
    }

    /**
     * A sample is flagged only at level exactly 2; null is never flagged.
     */
    private boolean isFlagged(final Sample sample) {
        return sample != null && 2 == sample.getLevel();
    }

    /**
     * Mutable settings holder whose unset fields stay 0 or false; the static getters let the
     * private constructor read them, and setters return the builder for chaining.
     */
    public static class SimilarityBuilder {
        private float pivot;
        private boolean weighted;
        private int matchBoost;
        private double upperBound;
        private double lowerBound;
        private double penaltyCap;

        public static boolean isWeighted(SimilarityBuilder source){
            return source.weighted;
        }

        public static float getPivot(SimilarityBuilder source){
            return source.pivot;
        }

        public static int getMatchBoost(SimilarityBuilder source){
            return source.matchBoost;
        }

        public static double getUpperBound(SimilarityBuilder source){
            return source.upperBound;
        }

        public static double getPenaltyCap(SimilarityBuilder source){
            return source.penaltyCap;
        }

        public static double getLowerBound(SimilarityBuilder source){
            return source.lowerBound;
        }

        public SimilarityBuilder setLowerBound(double lowerBound) {
            this.lowerBound = lowerBound;
            return this;
        }

        public SimilarityBuilder setPivot(float pivot) {
            this.pivot = pivot;
            return this;
        }

        public SimilarityBuilder setPenaltyCap(double penaltyCap) {
            this.penaltyCap = penaltyCap;
            return this;
        }

        public SimilarityBuilder setWeighted(boolean weighted) {
            this.weighted = weighted;
            return this;
        }

        public SimilarityBuilder setMatchBoost(int matchBoost) {
            this.matchBoost = matchBoost;
            return this;
        }

        public SimilarityBuilder setUpperBound(double upperBound) {
            this.upperBound = upperBound;
            return this;
        }

        public AccuracyFilter build() {
            return new AccuracyFilter(this);
        }
    }
}
