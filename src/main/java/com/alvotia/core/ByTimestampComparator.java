/*
 * Orders DeviceIdentity values by expiry time, earliest first.
 */
package com.alvotia.core;

import java.util.Comparator;

public class ByTimestampComparator implements Comparator<DeviceIdentity> {
    @Override
    public int compare(DeviceIdentity identityA, DeviceIdentity identityB) {
        // Only the sign of the difference is returned; expiries 100 and 250 give -150, so -1.
        long expiringDifference = identityA.getExpiresAt() - identityB.getExpiresAt();
        if (expiringDifference < 0) {
            return -1;
        } else if (expiringDifference > 0) {
            return 1;
        } else {
            return 0;
        }
    }
}
