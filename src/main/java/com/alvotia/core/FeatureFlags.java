/*
 * Interface of state queries, mostly boolean checks, plus refresh and reset actions and getNames;
 * implementations define what each check means.
 */
package com.alvotia.core;

import java.util.List;

public interface FeatureFlags {
    boolean isCached();

    boolean isZero();

    boolean isValid();

    boolean isActive();

    boolean isWaiting();

    boolean isReady();

    /**
     * isOverridden and isSet check a single feature given by its name.
     */
    boolean isOverridden(String feature);

    void refresh();

    boolean isUsed();

    boolean isEnabled();

    boolean isPaused();

    boolean isCharging();

    List<String> getNames();

    boolean isSet(String feature);

    boolean isSecure();

    boolean isVisible();

    void reset();

    boolean isStored();

    boolean isRooted();

    boolean isMocked();
}
