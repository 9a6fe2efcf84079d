/*
 * Wraps the Play services activity recognition client so callers request or remove activity
 * updates and transition updates through one object. Each method returns the Play services Task
 * unchanged, so callers see its success or failure. Updates are delivered through the given
 * PendingIntent, and the same intent is passed again to remove them.
 */
package com.alvotia.core;

import android.app.PendingIntent;
import android.content.Context;

import com.google.android.gms.location.ActivityRecognition;
import com.google.android.gms.location.ActivityTransitionRequest;
import com.google.android.gms.tasks.Task;

public class ActivityRecognitionClient {
    private final com.google.android.gms.location.ActivityRecognitionClient client;

    public ActivityRecognitionClient(Context context) {
        client = ActivityRecognition.getClient(context);
    }

    public Task<Void> requestActivityUpdates(long intervalMillis, PendingIntent intent) {
        return client.requestActivityUpdates(intervalMillis, intent);
    }

    public Task<Void> removeActivityUpdates(PendingIntent intent) {
        return client.removeActivityUpdates(intent);
    }

    public Task<Void> requestTransitionUpdates(ActivityTransitionRequest request, PendingIntent intent) {
        return client.requestActivityTransitionUpdates(request, intent);
    }

    public Task<Void> removeTransitionUpdates(PendingIntent intent) {
        return client.removeActivityTransitionUpdates(intent);
    }
}
