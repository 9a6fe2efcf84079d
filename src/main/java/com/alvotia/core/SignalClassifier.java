package com.alvotia.core;

public class SignalClassifier {
    public static final int LOW_LEVEL = 3;
    public static final double LOW_RSSI_LIMIT = -85.0d;
    public static final double HIGH_RSSI_LIMIT = -80.0d;
    public static final int WEAK_LEVEL = 1;
    public static final int STRONG_LTE_LEVEL = 8;
    public static final int SEVERE_THRESHOLD = 15;
    private final SettingsReader config;

    public SignalClassifier(SettingsReader contr) {
        this.config = contr;
    }

    private boolean isStrongMatch(SampleStats kw) {
        return kw.getCount() <= this.config.getDouble(SettingKeys.KEY_110, 8.0d) && kw.getHigh() <= this.config.getDouble(SettingKeys.KEY_112, 3.0d) && kw.getMean() >= this.config.getDouble(SettingKeys.KEY_114, LOW_RSSI_LIMIT);
    }

    private boolean isWeakMatch(SampleStats kw) {
        double likelyPublicThreshold = this.config.getDouble(SettingKeys.KEY_114, LOW_RSSI_LIMIT);
        return (kw.getCount() >= this.config.getDouble(SettingKeys.KEY_110, 8.0d) && kw.getMean() <= likelyPublicThreshold) || (kw.getHigh() <= this.config.getDouble(SettingKeys.KEY_112, 3.0d) && kw.getMean() >= likelyPublicThreshold);
    }

    private boolean isMediumMatch(SampleStats kw) {
        return kw.getLow() >= this.config.getDouble(SettingKeys.KEY_111, 1.0d) || (kw.getHigh() >= this.config.getDouble(SettingKeys.KEY_112, 3.0d) && kw.getMean() >= this.config.getDouble(SettingKeys.KEY_113, HIGH_RSSI_LIMIT));
    }

    private boolean isSevere(SampleStats kw) {
        return kw.getCount() >= this.config.getInt(SettingKeys.KEY_109, 15) && kw.getMean() <= this.config.getDouble(SettingKeys.KEY_110, LOW_RSSI_LIMIT);
    }

    // Returns 0 when nothing matches, 1 for a medium or strong match, 2 for a severe or weak match.
    public int classify(SampleStats kw) {
        if (kw.hasNoMean()) {
            return 0;
        }
        if (isSevere(kw)) {
            return 2;
        }
        if (isMediumMatch(kw)) {
            return 1;
        }
        if (isStrongMatch(kw)) {
            return 1;
        }
        return isWeakMatch(kw) ? 2 : 0;
    }
}
