package com.alvotia.core;

import android.content.Context;

import com.google.android.gms.location.Geofence;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

public final class GeofenceUtils {

    private static final String TAG = LogTags.formatTag(GeofenceUtils.class);

    private GeofenceUtils() {
    }

    public static List<String> extractIds(Collection<ConfigSnapshot> settings) {
        List<String> ids = new ArrayList<>();

        for (ConfigSnapshot setting : settings) {
            ids.add(setting.getName());
        }

        return ids;
    }

    public static List<String> extractGeofenceIds(List<Geofence> geofences) {
        if (geofences == null) {
            return new ArrayList<>();
        }

        List<String> ids = new ArrayList<>();
        for (Geofence geofence : geofences) {
            String requestId = new RequestIdReader(geofence).getRequestId();
            if (requestId != null) {
                ids.add(requestId);
            }
        }

        return ids;
    }

    public static boolean isValid(Context context, ConfigSnapshot snapshot) {
        try {
            ValidationUtils.requireNonEmpty(snapshot.getName());

            ValidationUtils.requireNonNull(snapshot.getLimit());
            checkRange(snapshot.getConfidence(), 90.0d, "Latitude");
            checkRange(snapshot.getThreshold(), 180.0d, "Longitude");

            ValidationUtils.requireNonNull(snapshot.getWeight());

            if (GeofenceUtils.hasFlag(snapshot.getLimit(), Geofence.GEOFENCE_TRANSITION_DWELL)) {
                ValidationUtils.requireNonNull(snapshot.getLevel());
            }

            ValidationUtils.requireNonNull(snapshot.getTimestamp());

            ValidationUtils.requireNullOrNonNegative(snapshot.getCode());

            return true;
        } catch (Throwable exception) {
            return false;
        }
    }

    private static void checkRange(Double value, double range, String name) {
        if (value == null || value < -range || value > range) {
            throw new IllegalArgumentException("Argument '" + name + "' should be non null and between -"
                    + range + " and +" + range + " inclusive");
        }
    }

    public static String transitionName(int transitionType) {
        switch (transitionType) {
            case Geofence.GEOFENCE_TRANSITION_ENTER:
                return "Enter";
            case Geofence.GEOFENCE_TRANSITION_EXIT:
                return "Exit";
            case Geofence.GEOFENCE_TRANSITION_DWELL:
                return "Dwell";
            case Geofence.GEOFENCE_TRANSITION_ENTER | Geofence.GEOFENCE_TRANSITION_EXIT:
                return "Enter|Exit";
            case Geofence.GEOFENCE_TRANSITION_ENTER | Geofence.GEOFENCE_TRANSITION_DWELL:
                return "Enter|Dwell";
            case Geofence.GEOFENCE_TRANSITION_EXIT | Geofence.GEOFENCE_TRANSITION_DWELL:
                return "Exit|Dwell";
            case Geofence.GEOFENCE_TRANSITION_ENTER | Geofence.GEOFENCE_TRANSITION_EXIT | Geofence.GEOFENCE_TRANSITION_DWELL:
                return "Enter|Exit|Dwell";
            case 0:
                return "None";
            default:
                return "Unrecognized Transition";
        }
    }

    public static boolean hasFlag(int flag, int code) {
        return (flag & code) == code;
    }

}
