/*
 * Answers whether Google Play services and specific APIs are usable, and reads the advertising ID
 * and the limit-ad-tracking flag. Every capability check goes through setLevel, which probes
 * availability once and caches the outcome in a static field for the life of the process. It then
 * confirms through ReflectionCache that the relevant client class or method exists. The
 * advertising methods also need a non-empty Build.MODEL, and they swallow any failure, falling
 * back to null or false.
 */
package com.alvotia.core;

import android.content.Context;
import android.os.Build;

import com.google.android.gms.ads.identifier.AdvertisingIdClient;
import com.google.android.gms.common.GoogleApiAvailability;
import com.google.android.gms.tasks.CancellationToken;

import java.util.regex.Pattern;

public final class PlayServicesHelper {
    private static final String EMPTY_STRING = "";
    private static final int SUCCESS_CODE = 0;
    private static final String GOOGLE_API_CLASS = "com.google.android.gms.common.GoogleApiAvailability";
    private static final String GET_CURRENT_LOCATION_METHOD = "getCurrentLocation";
    private static final String ADVERTISING_ID_CLIENT_CLASS = "com.google.android.gms.ads.identifier.AdvertisingIdClient";
    private static final String GEOFENCING_CLIENT_CLASS = "com.google.android.gms.location.GeofencingClient";
    private static final String FUSED_LOCATION_CLIENT_CLASS = "com.google.android.gms.location.FusedLocationProviderClient";
    private static final String ACTIVITY_TRANSITION_CLASS = "com.google.android.gms.location.ActivityTransition";
    /**
     * Null means not yet probed. After the first setLevel call it stays TRUE or FALSE, so services
     * installed or enabled later are not noticed until the process restarts.
     */
    private static Boolean playServicesAvailable;

    /**
     * Synchronized on the class, like setLevel and isLimitAdTrackingEnabled, so these calls run
     * one at a time. Returns null when services, the class or a model name is missing, when the
     * info is null, or when the lookup throws.
     */
    public static synchronized String getAdvertisingId(Context context) {
        String string = null;
        if (hasAdvertisingIdApi(context)) {
            if (hasDeviceModel()) {
                try {
                    AdvertisingIdClient.Info advertisingIdInfo;
                    // This call blocks; setLevel, reached just above, already checks that this is
                    // not the main thread.
                    advertisingIdInfo = AdvertisingIdClient.getAdvertisingIdInfo(context);
                    if (advertisingIdInfo != null) {
                        string = advertisingIdInfo.getId();
                    }
                } catch (Exception e) {
                    Logger.warn("GooglePlayServices access error: Unable to obtain AdvertisingIdClient.getAdvertisingIdInfo(): " + e.getMessage());
                }
            }
        }
        return string;
    }

    public static boolean hasActivityTransitionApi(Context context) {
        return setLevel(context) && ReflectionCache.classExists("com.google.android.gms.location.ActivityTransition");
    }

    // Checks once whether Google Play services can be used and caches the result.
    public static synchronized boolean setLevel(Context context) {
        // The main-thread check runs on every call, before the cache is consulted.
        ValidationUtils.assertNotOnMainThread("GooglePlayServices access on Main Thread");
        if (playServicesAvailable == null) {
            Integer resultCode = null;
            try {
                // Set to FALSE before probing, so a missing class or any exception leaves a
                // definite cached answer.
                playServicesAvailable = Boolean.FALSE;
                if (ReflectionCache.classExists("com.google.android.gms.common.GoogleApiAvailability")) {
                    resultCode = GoogleApiAvailability.getInstance().isGooglePlayServicesAvailable(context);
                    // Only the success code counts as available. Any other code, for example 2, is
                    // cached as FALSE and logged below.
                    playServicesAvailable = resultCode.intValue() == SUCCESS_CODE;
                }
            } catch (Exception e) {
                playServicesAvailable = Boolean.FALSE;
            } finally {
                // A non-null resultCode means the API answered with an error, which is logged with
                // its name. Null means the class was absent or the call threw before returning,
                // which is logged as a missing dependency. The log appears only on the first call,
                // because later calls skip this block.
                if (!playServicesAvailable) {
                    if (resultCode != null) {
                        String codeName = getErrorCodeName(resultCode.intValue());
                        Logger.warn("GooglePlayServices access error. GooglePlayServices isAvailable returned error code: "
                                + resultCode + " (" + codeName + ")");
                    } else {
                        Logger.warn("GooglePlayServices access error. Did you add the 'com.google.android.gms:play-services' dependency?");
                    }
                }
            }
        }
        return playServicesAvailable;
    }

    public static boolean hasAdvertisingIdApi(Context context) {
        return setLevel(context) && ReflectionCache.classExists("com.google.android.gms.ads.identifier.AdvertisingIdClient");
    }

    public static boolean hasGeofencingApi(Context context) {
        return setLevel(context) && ReflectionCache.classExists("com.google.android.gms.location.GeofencingClient");
    }

    /**
     * Needs the fused location client and also a getCurrentLocation(int, CancellationToken) method
     * on it, checked by reflection, so a client class lacking that overload answers false.
     */
    public static boolean hasCurrentLocationApi(Context context) {
        if (!hasFusedLocationApi(context)) {
            return false;
        }
        return ReflectionCache.hasMethod(FUSED_LOCATION_CLIENT_CLASS, GET_CURRENT_LOCATION_METHOD, new Class[]{Integer.TYPE, CancellationToken.class});
    }

    public static boolean hasFusedLocationApi(Context context) {
        return setLevel(context) && ReflectionCache.classExists("com.google.android.gms.location.FusedLocationProviderClient");
    }

    /**
     * Defaults to false, so any failure or missing prerequisite reports tracking as not limited.
     */
    public static synchronized boolean isLimitAdTrackingEnabled(Context context) {
        boolean limitAdTracking = false;
        if (hasAdvertisingIdApi(context)) {
            if (hasDeviceModel()) {
                try {
                    AdvertisingIdClient.Info advertisingIdInfo = AdvertisingIdClient.getAdvertisingIdInfo(context);
                    if (advertisingIdInfo != null) {
                        limitAdTracking = advertisingIdInfo.isLimitAdTrackingEnabled();
                    }
                } catch (Exception e) {
                    Logger.warn("GooglePlayServices access error: Unable to obtain AdvertisingIdClient.getAdvertisingIdInfo(): " + e.getMessage());
                }
            }
        }
        return limitAdTracking;
    }

    // True when Build.MODEL is not empty.
    private static boolean hasDeviceModel() {
        // Pattern.matches with an empty regex succeeds only on an empty input, so "Pixel" gives
        // true and "" gives false.
        return !Pattern.matches("", Build.MODEL);
    }

    /**
     * Returns the GOOGLE_PLAY_SERVICES_VERSION_CODE constant of the linked library, not a value
     * read from the device, or -1 when setLevel reports unavailable.
     */
    public static int getPlayServicesVersionCode(Context context) {
        if (setLevel(context)) {
            return GoogleApiAvailability.GOOGLE_PLAY_SERVICES_VERSION_CODE;
        }
        return -1;
    }

    /**
     * Used only for the warning text. Code 12 and any code outside 1 to 18 fall to "Unknown Code".
     * The default label sits mid-switch, but each case breaks, so 13 still gives "Canceled" and 19
     * gives "Unknown Code".
     */
    private static String getErrorCodeName(int code) {
        String unknownCode;
        switch (code) {
            case 1:
                unknownCode = "Service Missing";
                break;
            case 2:
                unknownCode = "Service Version Update Required";
                break;
            case 3:
                unknownCode = "Service Disabled";
                break;
            case 4:
                unknownCode = "Sign in Required";
                break;
            case 5:
                unknownCode = "Invalid Account";
                break;
            case 6:
                unknownCode = "Resolution Required";
                break;
            case 7:
                unknownCode = "Network Error";
                break;
            case 8:
                unknownCode = "Internal Error";
                break;
            case 9:
                unknownCode = "Service Invalid";
                break;
            case 10:
                unknownCode = "Developer error";
                break;
            case 11:
                unknownCode = "License check failed";
                break;
            case 12:
            default:
                unknownCode = "Unknown Code";
                break;
            case 13:
                unknownCode = "Canceled";
                break;
            case 14:
                unknownCode = "Timeout";
                break;
            case 15:
                unknownCode = "Interrupted";
                break;
            case 16:
                unknownCode = "API Unavailable";
                break;
            case 17:
                unknownCode = "Sign in Failed";
                break;
            case 18:
                unknownCode = "Service Updating";
                break;
        }
        return unknownCode;
    }
}
