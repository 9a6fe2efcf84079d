/*
 * Static helpers that add PendingIntent mutability flags according to the SDK checks in
 * ValidationUtils, and build launch or view intents that can be started from any Context. The
 * intent helpers add FLAG_ACTIVITY_NEW_TASK when the context is not an Activity, because Android
 * needs a new task to start an activity from outside an Activity.
 */
package com.alvotia.core;

import android.app.Activity;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

public final class IntentUtils {

    private IntentUtils() {
    }

    /**
     * Sets FLAG_MUTABLE only when isSdkAtLeast31() is true, and passes other bits through. For
     * example, 0 becomes FLAG_MUTABLE, or stays 0 when the check is false.
     */
    public static int withSecondaryFlag(int flags) {
        if (ValidationUtils.isSdkAtLeast31()) {
            flags |= PendingIntent.FLAG_MUTABLE;
        }
        return flags;
    }

    /**
     * Returns null when the provider has no launch intent; otherwise the flag is added to that
     * same intent object.
     */
    public static Intent intentFor(Context context, AppInfoProvider prefs) {
        final Intent launchIntent
                = prefs.getLaunchIntent();
        if (launchIntent != null) {
            if (!(context instanceof Activity)) {
                launchIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            }
        }
        return launchIntent;
    }

    public static Intent viewIntent(Context context, String url) {
        final Intent intent = new Intent(
                Intent.ACTION_VIEW,
                Uri.parse(url));
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        return intent;
    }

    /**
     * Works like withSecondaryFlag but ORs in FLAG_IMMUTABLE, and the step depends on
     * isSdkAtLeast23().
     */
    public static int withTertiaryFlag(int flags) {
        if (ValidationUtils.isSdkAtLeast23()) {
            flags |= PendingIntent.FLAG_IMMUTABLE;
        }
        return flags;
    }

}
