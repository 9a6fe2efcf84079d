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
     * @return a {@link SignalReport} describing the comparison
     */
    SignalReport resolve(DeviceIdentity first, DeviceIdentity second);

}
