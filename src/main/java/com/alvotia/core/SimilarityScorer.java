/*
 * Decides whether two device identities match by comparing their cell samples. resolve checks both
 * identities, their geo info and their sample sets. similarity maps each set from Bounds to signal
 * dBm and weights each entry as 2^(dBm/10). It then divides the weight of keys present in both
 * maps by the weight of all entries. normalize turns that ratio into a clamped profile value
 * measured from the threshold. The result records both numbers together with the smaller sample
 * count.
 */
package com.alvotia.core;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

public class SimilarityScorer implements DeviceIdentityResolver {
    public static final int VERSION = 1;
    private final double lowerBound;
    private final float threshold;
    private final double upperBound;
    private final double slope;

    private double sumWeights(Map<Bounds, Integer> map, Map<Bounds, Integer> map2) {
        // Sums the weight of every entry in both maps. As the denominator, this gives a similarity
        // of 1.0 when both maps hold the same keys and 0 when they share none.
        ArrayList values = new ArrayList(map.values());
        values.addAll(map2.values());
        double total = 0.0d;
        Iterator it = values.iterator();
        while (it.hasNext()) {
            total += weight(((Integer) it.next()).intValue());
        }
        return total;
    }

    @Override
    public ScoreSample resolve(DeviceIdentity first, DeviceIdentity second) {
        // A missing identity, missing geo info or an empty sample set yields a version-2 sample
        // with no score.
        if (first == null || second == null) {
            return ScoreSample.ofVersion(2);
        }
        TimedSamples firstInfo = first.getGeoInfo();
        TimedSamples secondInfo = second.getGeoInfo();
        if (firstInfo == null || secondInfo == null) {
            return ScoreSample.ofVersion(2);
        }
        Collection<CellInfoSnapshot> samples = firstInfo.getSamples();
        Collection<CellInfoSnapshot> samples2 = secondInfo.getSamples();
        if (samples == null || samples2 == null || samples.isEmpty() || samples2.isEmpty()) {
            return ScoreSample.ofVersion(2);
        }
        // The count uses the raw collection sizes, taken before duplicate Bounds collapse in the
        // maps. With one sample on either side, normalize returns 0, so the pair is never enabled.
        int min = Math.min(samples.size(), samples2.size());
        double similarity = similarity(samples, samples2);
        double normalized = normalize(similarity, min);
        // Enabled requires the similarity to be above the threshold and the normalized value to be
        // positive.
        return new ScoreSample.Builder().setVersion(2).setEnabled(similarity > ((double) this.threshold) && normalized > 0.0d).setProfile(Numbers.valueOf(normalized)).setAccuracy(Double.valueOf(similarity)).setCount(Integer.valueOf(min)).build();
    }

    private SimilarityScorer(Builder builder) {
        this.lowerBound = builder.lowerBound;
        this.threshold = builder.threshold;
        this.upperBound = builder.slope;
        this.slope = builder.upperBound;
    }

    private double similarity(Collection<CellInfoSnapshot> collection, Collection<CellInfoSnapshot> collection2) {
        // Example: A = {k1:-50, k2:-60} and B = {k1:-50}, with weights 0.03125 and 0.015625.
        // Shared = 0.0625 and total = 0.078125, so similarity = 0.8.
        Map<Bounds, Integer> weightMap = toWeightMap(collection);
        Map<Bounds, Integer> weightMap2 = toWeightMap(collection2);
        double shared = dotProduct(weightMap, weightMap2);
        double total = sumWeights(weightMap, weightMap2);
        return total != 0.0d ? shared / total : 0.0d;
    }

    // Maps the similarity linearly on either side of the threshold, then clamps it to [-lowerBound, lowerBound].
    private double normalize(double d, int i) {
        if (i <= 1) {
            return 0.0d;
        }
        float f = this.threshold;
        // Each coefficient pair puts the threshold at zero. With d = f, scale·d + offset is
        // -f/(slope-f) + f/(slope-f) = 0 on the lower side, and f/(upperBound-f) -
        // f/(upperBound-f) = 0 on the upper side.
        double scaleAndOffset = MathUtils.scaleAndOffset(d <= ((double) f) ? -1.0d / (this.slope - f) : 1.0d / (this.upperBound - f), d <= ((double) f) ? f / (this.slope - f) : (-f) / (this.upperBound - f), d);
        double d2 = this.lowerBound;
        return MathUtils.clamp(scaleAndOffset, -d2, d2);
    }

    private Map<Bounds, Integer> toWeightMap(Collection<CellInfoSnapshot> collection) {
        HashMap map = new HashMap();
        for (CellInfoSnapshot snapshot : collection) {
            // A later snapshot with the same Bounds overwrites the signal of an earlier one.
            map.put(Bounds.fromRecord(snapshot), Integer.valueOf(snapshot.getSignalDbm()));
        }
        return map;
    }

    private double dotProduct(Map<Bounds, Integer> map, Map<Bounds, Integer> map2) {
        double total = 0.0d;
        for (Bounds key : map.keySet()) {
            if (map2.containsKey(key)) {
                // Each shared key adds the weights from both maps, which matches the double
                // counting in sumWeights.
                total += weight(map.get(key).intValue()) + weight(map2.get(key).intValue());
            }
        }
        return total;
    }

    private double weight(int i) {
        // Stronger, less negative signals weigh more, and each 10 dB halves the weight: -50 dBm
        // gives 2^-5 = 0.03125 and -60 dBm gives 0.015625.
        return Math.pow(2.0d, i / 10.0d);
    }

    /**
     * Collects the four scoring parameters. Any value left unset stays 0.
     */
    public static class Builder {
        private float threshold;
        private double lowerBound;
        private double upperBound;
        private double slope;

        public static float getThreshold(Builder builder) {
            return builder.threshold;
        }

        public static double getLowerBound(Builder builder) {
            return builder.lowerBound;
        }

        public static double getSlope(Builder builder) {
            return builder.slope;
        }

        public static double getUpperBound(Builder builder) {
            return builder.upperBound;
        }

        public Builder setUpperBound(double d) {
            this.upperBound = d;
            return this;
        }

        public Builder setThreshold(float f) {
            this.threshold = f;
            return this;
        }

        public Builder setLowerBound(double d) {
            this.lowerBound = d;
            return this;
        }

        public Builder setSlope(double d) {
            this.slope = d;
            return this;
        }

        public SimilarityScorer build() {
            return new SimilarityScorer(this);
        }
    }
}
