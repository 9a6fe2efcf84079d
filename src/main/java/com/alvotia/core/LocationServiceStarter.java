package com.alvotia.core;

import android.content.Context;
import android.content.Intent;

public class LocationServiceStarter implements AttachListener {
    public static final String TAG = LogTags.formatTag(LocationServiceStarter.class);

    @Override
    public void onAttach(final Context context) {
        final Intent intent = new Intent(context, LocationService.class);
        intent.setAction(ConfigRegistry.ServiceStateNames.serviceRandomAction());
        startSafely(context, intent);
    }

    @Override
    public void onDetach(final Context context) {
        context.stopService(new Intent(context, LocationService.class));
    }

    private void startSafely(final Context context, final Intent intent) {
        try {
            context.startService(intent);
        } catch (IllegalStateException exception) {
            // the service may not be startable in the current app state; ignored
        }
    }
}
