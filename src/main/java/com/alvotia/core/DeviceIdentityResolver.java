package com.alvotia.core;

/**
 * Compares two device identity snapshots and reports the result.
 */
public interface DeviceIdentityResolver {

    /**
     * Compares two device identity states.
     *
     * @param first the first state to compare
     * @param second the second state to compare
     * @return a {@link ScoreSample} describing the comparison
     */
    ScoreSample resolve(DeviceIdentity first, DeviceIdentity second);

}
