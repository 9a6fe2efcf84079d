/*
 * Scores how closely two device identities agree on position. It follows each identity to its
 * location holder, measures the distance between the two coordinates, and turns that distance plus
 * both accuracies into a value. That value is the averaged accuracy score multiplied by a distance
 * ramp, and it may then be clamped to the weight. The returned sample also records whether the
 * distance is within the threshold and the mean accuracy.
 */
package com.alvotia.core;

public class SpeedFilter implements DeviceIdentityResolver {

    /**
     * Distance cut-off: it sets the enabled flag and the point where the ramp changes sign.
     */
    private final float threshold;

    /**
     * Bound applied by adjustForQuality.
     */
    private final double weight;

    public SpeedFilter(
        final float threshold,
        final double weight
    ) {
        this.threshold = threshold;
        this.weight = weight;
    }

    // Linear score of the distance in [-1, 1], positive below the threshold.
    private double sigmoid(final float speed) {

        // At or below the threshold, the ramp spans down to NEAR_LIMIT; above it, the ramp spans
        // up to FAR_LIMIT. With a threshold of 200, these ranges are 150 and 300.
        final float range = speed <= threshold
            ? threshold - NEAR_LIMIT
            : FAR_LIMIT - threshold;

        final double sigValue = MathUtils.scaleAndOffset(
            - 1.0D / (double)range,
            threshold / range,
            speed
        );

        return MathUtils.clamp(sigValue, -1.0D, 1.0D);
    }

    private static final float NEAR_LIMIT = 50.0F;

    private static final float FAR_LIMIT = 500.0F;

    @Override
    public ScoreSample resolve(
        final DeviceIdentity x,
        final DeviceIdentity y
    ) {

        // A missing identity, location info or location holder ends resolution early with a bare
        // version-1 sample.
        if ((x == null) || (y == null)){
            return ScoreSample.ofVersion(1);
        }

        final LocationFix xx = x.getWifiInfo();
        final LocationFix yy = y.getWifiInfo();

        if ((xx == null) || (yy == null)) {
            return ScoreSample.ofVersion(1);
        }

        final LocationHolder xxx = xx.getLocationHolder();
        final LocationHolder yyy = yy.getLocationHolder();

        if ((xxx == null) || (yyy == null)) {
            return ScoreSample.ofVersion(1);
        }

        final float px = xxx.getAccuracy();
        final float py = yyy.getAccuracy();

        // Mean of the two accuracies, stored through setBearing; for example, accuracies of 10 and
        // 30 give 20.
        final float padding = (px + py) * 0.5F;

        final float distance = GeoUtils.distanceMeters(
            xxx.getLatitude(),
            xxx.getLongitude(),
            yyy.getLatitude(),
            yyy.getLongitude()
        );

        final boolean enabled = distance <= threshold;

        double value = combinedScore(distance, px, py);

        value = adjustForQuality(
            value,
            x.getAppInfo(),
            y.getAppInfo()
        );

        return new ScoreSample.Builder()
            .setVersion(1)
            .setEnabled(enabled)
            .setSpeed(distance)
            .setBearing(padding)
            .setProfile(Numbers.of(value))
            .build();
    }

    private double combinedScore(
        final float distance,
        final float px,
        final float py
    ) {

        // Halving each score before adding them averages the two, and since each is clamped to [0,
        // 1], the product with the ramp stays within [-1, 1].
        final double a = 0.5D * proximityScore(px);
        final double b = 0.5D * proximityScore(py);

        return (a + b) * sigmoid(distance);
    }

    private double proximityScore(final float accuracy) {

        // These constants equal one over FAR_LIMIT minus NEAR_LIMIT (450) and FAR_LIMIT over that
        // same span, so accuracy is scored over the same 50 to 500 range.
        final double value = MathUtils.scaleAndOffset(
            -0.0022222222222222222D, // -1.0 / (double)450
            1.1111111111111112D, // 500.0 / (double)450
            accuracy
        );

        return MathUtils.clamp(value, 0.0D, 1.0D);
    }

    // Limits the score to [-weight, weight] when either sample has level 1.
    private double adjustForQuality(
        final double value,
        final Sample a,
        final Sample b
    ) {

        if ((a != null) || (b != null)) {
            if (hasGoodQuality(a) || hasGoodQuality(b)) {
                return MathUtils.clamp(value, -weight, weight);
            }
        }

        return value;
    }

    /**
     * Only a non-null sample whose level is exactly 1 counts.
     */
    private boolean hasGoodQuality(final Sample s) {

        return (s != null)
            && (1 == s.getLevel());
    }
}
