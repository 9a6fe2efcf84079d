/*
 * Builds broadcast PendingIntents aimed at LocationReceiver, one family each for activity
 * transitions, geofences and activity recognition. Each family has its own request code and an
 * action from RandomTokenNames. describeAction turns an incoming action back into a readable
 * label, and broadcastLocalization sends a session's event as JSON to receivers inside this app.
 */
package com.alvotia.core;

import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;

import com.alvotia.core.ConfigRegistry.RandomTokenNames;

import java.util.Set;

public class LocationIntents {

    private static final String TAG = LogTags.formatTag(LocationIntents.class);

    /**
     * Sends only when sessionInfo and its label are non-null. If building the JSON throws
     * AlvotiaException2, nothing is sent.
     */
    private static void broadcastLocalization(Context context,
                                              SessionInfo sessionInfo) {
        if (sessionInfo != null && sessionInfo.getLabel() != null) {
            try {
                Intent intent = new Intent("com.alvotia.core.VISIT_EVENT");
                // Limits delivery to receivers in this app's own package.
                intent.setPackage(context.getPackageName());
                intent.putExtra("com.alvotia.core.EXTRAS_PROCESSED_LOCALIZATION_EVENT",
                        new EventRecord5(sessionInfo).toJson()
                                .toString());
                context.sendBroadcast(intent);
            } catch (AlvotiaException2 e) {
                // the broadcast is skipped on failure
            }
        }
    }

    /**
     * Repeated calls with the same action match the existing PendingIntent. FLAG_UPDATE_CURRENT
     * then refreshes its extras instead of creating a second one.
     */
    public static PendingIntent buildTransitionIntent(Context context,
                                                      String action) {
        Intent intent = new Intent(context, LocationReceiver.class);
        intent.setAction(action);
        // Request code 13 separates this family from geofence (0) and activity recognition (10),
        // even if an action were shared.
        return PendingIntent.getBroadcast(context,
                13, intent,
                IntentUtils.withSecondaryFlag(PendingIntent.FLAG_UPDATE_CURRENT));
    }

    /**
     * Uses the first token, which describeAction labels as Activity Transition.
     */
    public static PendingIntent activityTransitionIntent(Context context) {
        return buildTransitionIntent(context, RandomTokenNames.firstTokenName());
    }

    public static void ignoreEvent(Context context, Measurement event,
                                   int expirationTime) {
    }

    /**
     * Request code 0; the same matching rules apply as for transitions.
     */
    public static PendingIntent buildGeofenceIntent(Context context,
                                                    String action) {
        Intent intent = new Intent(context, LocationReceiver.class);
        intent.setAction(action);
        return PendingIntent.getBroadcast(context,
                0, intent,
                IntentUtils.withSecondaryFlag(PendingIntent.FLAG_UPDATE_CURRENT));
    }

    /**
     * Uses the third token, which describeAction labels as Google Geofence Transition.
     */
    public static PendingIntent geofenceIntent(Context context) {
        return buildGeofenceIntent(context, RandomTokenNames.thirdTokenName());
    }

    /**
     * Checks each known action in turn and returns the first match, or [Unrecognized] if none
     * matches; a null action throws NullPointerException. For example,
     * Intent.ACTION_BOOT_COMPLETED gives [BOOT COMPLETED].
     */
    public static String describeAction(String action) {
        if (action.equals(RandomTokenNames.thirdTokenName())) {
            return "[Google Geofence Transition]";
        }
        if (action.equals(RandomTokenNames.sixthTokenName())) {
            return "[VisitsPredictor]";
        }
        if (action.equals(RandomTokenNames.seventhTokenName())) {
            return "[VisitsPredictor Recovery]";
        }
        if (action.equals(RandomTokenNames.eighthTokenName())) {
            return "[Location Recovery]";
        }
        if (action.equals(Intent.ACTION_BOOT_COMPLETED)) {
            return "[BOOT COMPLETED]";
        }
        if (action.equals(Intent.ACTION_AIRPLANE_MODE_CHANGED)) {
            return "[AIRPLANE MODE CHANGED]";
        }
        if (action.equals(RandomTokenNames.secondTokenName())) {
            return "[Activity Recognition]";
        }
        if (action.equals(RandomTokenNames.firstTokenName())) {
            return "[Activity Transition]";
        }
        if (action.equals(RandomTokenNames.fifthTokenName())) {
            return "[GPS Scan]";
        }
        if (action.equals(RandomTokenNames.fourthTokenName())) {
            return "[VisitsClient Network Available]";
        }
        return "[Unrecognized]";
    }

    /**
     * Request code 10; the same matching rules apply as for transitions.
     */
    public static PendingIntent buildActivityRecognitionIntent(Context context,
                                                               String action) {
        Intent intent = new Intent(context, LocationReceiver.class);
        intent.setAction(action);
        return PendingIntent.getBroadcast(context,
                10, intent,
                IntentUtils.withSecondaryFlag(PendingIntent.FLAG_UPDATE_CURRENT));
    }

    /**
     * Uses the second token, which describeAction labels as Activity Recognition.
     */
    public static PendingIntent activityRecognitionIntent(Context context) {
        return buildActivityRecognitionIntent(context, RandomTokenNames.secondTokenName());
    }

    public static void ignoreEvents(Context context,
                                    Set<Measurement> events,
                                    int expirationTime) {
    }

}
