/*
 * Offers two start paths. The one with options hands off to SdkFacade.core. The other removes
 * geofences and activity-recognition updates tied to the pending intents from LocationIntents.
 */
package com.alvotia.core;

import android.content.Context;

import com.alvotia.AlvotiaOptions;

public class SdkInitializer implements SdkInitializer2 {
    private static final String TAG = LogTags.formatTag(SdkInitializer.class);

    @Override
    public void start(final Context context, final AlvotiaOptions options) {
        SdkFacade.core.start(context, options);
    }

    @Override
    public void start(final Context context) {
        // Each removal runs only when PlayServicesHelper reports the matching API. Any Throwable
        // is swallowed, so start(context) never throws.
        try {
            if (PlayServicesHelper.hasGeofencingApi(context)) {
                new GeofenceManager2(context).removeGeofencesByIntent(LocationIntents.geofenceIntent(context));
            }

            if (PlayServicesHelper.hasActivityTransitionApi(context)) {
                final ActivityRecognitionClient client = new ActivityRecognitionClient(context);
                client.removeActivityUpdates(LocationIntents.activityRecognitionIntent(context));
                client.removeTransitionUpdates(LocationIntents.activityTransitionIntent(context));
            }

        } catch (Throwable ignore) {
        }
    }
}
