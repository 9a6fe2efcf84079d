/*
 * Converts between this code's activity values and the Google Play services activity-recognition
 * types. map builds one ActivityTransition per IntPair, with the first value as the activity type
 * and the second as the transition type. toStatus and toBatchEvent rebuild an Intent from an
 * action string and a bundle of extras, then ask the recognition result classes to parse it. Each
 * returns null when the intent carries no result of its kind.
 */
package com.alvotia.core;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.google.android.gms.location.ActivityRecognitionResult;
import com.google.android.gms.location.ActivityTransition;
import com.google.android.gms.location.ActivityTransitionEvent;
import com.google.android.gms.location.ActivityTransitionResult;
import com.google.android.gms.location.DetectedActivity;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;
import java.util.concurrent.TimeUnit;

public class TransitionMapper {

    public List<ActivityTransition> map(Set<IntPair> subscriptions) {
        List<ActivityTransition> transitions = new ArrayList<>();
        // List order follows the set's iteration order.
        for (IntPair subscription : subscriptions) {
            transitions.add(new ActivityTransition.Builder()
                    .setActivityType(subscription.getFirst())
                    .setActivityTransition(subscription.getSecond())
                    .build());
        }
        return transitions;
    }

    public StatusCode2 toStatus(Context context, String key, Bundle bundle) {
        Intent intent = toIntent(key, bundle);
        if (!ActivityRecognitionResult.hasResult(intent)) {
            return null;
        }
        // Keeps only the most probable activity, as its type and confidence.
        DetectedActivity activity = ActivityRecognitionResult.extractResult(intent).getMostProbableActivity();
        return new StatusCode2(activity.getType(), activity.getConfidence());
    }

    public BatchEvent toBatchEvent(Context context, TimestampTracker clock, String key, Bundle bundle) {
        Intent intent = toIntent(key, bundle);
        if (!ActivityTransitionResult.hasResult(intent)) {
            return null;
        }
        List<ActivityTransitionEvent> events = ActivityTransitionResult.extractResult(intent).getTransitionEvents();
        // An empty or null event list returns null as well.
        if (events == null || events.isEmpty()) {
            return null;
        }
        // Only the last event in the list is turned into a BatchEvent.
        ActivityTransitionEvent latest = events.get(events.size() - 1);
        return new BatchEvent.BatchEventBuilder()
                .setRowCount(latest.getActivityType())
                .setColumnCount(latest.getTransitionType())
                .setTimestamp(TimeUnit.NANOSECONDS.toMillis(latest.getElapsedRealTimeNanos()))
                .build();
    }

    private Intent toIntent(String key, Bundle bundle) {
        Intent intent = new Intent(key);
        // Without a bundle the intent has no extras, so the hasResult checks above return false.
        if (bundle != null) {
            intent.putExtras(bundle);
        }
        return intent;
    }
}
