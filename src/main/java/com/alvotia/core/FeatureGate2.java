/*
 * Decides whether the feature can run by combining SDK_CORE being enabled with a cached geofencing
 * API check, and adds a network condition for availability.
 */
package com.alvotia.core;

import android.content.Context;

public class FeatureGate2
{
    private static final String TAG = LogTags.formatTag(FeatureGate2.class);
    private static Boolean cachedEnabled = null;

    public static boolean isEnabled(Context context) {
        if (SdkFacade.SDK_CORE.isEnabled()){
            // The geofencing check runs at most once under the class lock, and later calls reuse
            // the cached answer. A disabled SDK_CORE returns false without computing it.
            if (cachedEnabled == null) {
                synchronized (FeatureGate2.class) {
                    if (cachedEnabled == null) {
                        cachedEnabled = computeEnabled(context);
                    }
                }
            }
            return cachedEnabled;
        }

        return false;
    }

    private static boolean computeEnabled(Context context) {
        if(PlayServicesHelper.hasGeofencingApi(context)) {
            cachedEnabled = Boolean.TRUE;
            return true;
        }

        cachedEnabled = Boolean.FALSE;
        return false;
    }

    public static boolean isFullyEligible(Context context) {
        return isAvailable(context) && SdkServices.getNetwork().isNetworkAvailable();
    }

    public static boolean isAvailable(Context context) {
        return isEnabled(context) && SdkServices.getNetwork().isNetworkAvailable();
    }
}
