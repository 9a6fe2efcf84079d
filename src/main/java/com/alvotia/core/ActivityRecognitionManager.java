package com.alvotia.core;

import android.app.PendingIntent;
import android.content.Context;

import com.google.android.gms.location.ActivityTransition;
import com.google.android.gms.location.ActivityTransitionRequest;
import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.android.gms.tasks.Task;

import java.util.List;
import java.util.Set;

public class ActivityRecognitionManager {

    public interface ActivityListener {

        void onUpdatesRegistered();

        void onError();

        void onTransitionsRegistered();

        void onTransitionsError(Set<IntPair> subscriptions);
    }

    private final static String TAG = LogTags.formatTag(ActivityRecognitionManager.class);

    private ActivityRecognitionClient client;
    private PendingIntent updatesIntent;
    private PendingIntent transitionsIntent;

    private WorkerThread dispatcher;
    private ActivityListener listener;
    private boolean available;

    public ActivityRecognitionManager(Context context) {
        ContextHolder.init(context);
    }

    public void stopUpdates() {
        removeUpdates();
    }

    public void removeUpdates() {
        if (available && client != null) {
            client.removeActivityUpdates(updatesIntent);
        }
    }

    public void clearDispatcher() {
        setDispatcher(null);
    }

    public void removeTransitionUpdates() {
        if (available && client != null) {
            client.removeTransitionUpdates(transitionsIntent);
        }
    }

    private boolean isFeatureEnabled() {
        return SdkServices.getNetwork().isFeatureEnabled();
    }

    public void setDispatcher(WorkerThread dispatcher) {
        this.dispatcher = dispatcher;
        available = isAvailable();
        if (available) {
            updatesIntent = LocationIntents.activityRecognitionIntent(ContextHolder.getContext());
            transitionsIntent = LocationIntents.activityTransitionIntent(ContextHolder.getContext());
            client = new ActivityRecognitionClient(ContextHolder.getContext());
        }
    }

    public boolean requestUpdates(long millis) {
        if (available && client != null) {
            Task<Void> request =  client.requestActivityUpdates(millis, updatesIntent);
            if(request != null) {
                request
                        .addOnSuccessListener(
                                new OnSuccessListener<Void>() {
                                    @Override
                                    public void onSuccess(Void aVoid) {
                                        if (dispatcher != null) {
                                            dispatcher.post(
                                                    new Runnable() {
                                                        @Override
                                                        public void run() {
                                                            notifyUpdatesRegistered();
                                                        }
                                                    });
                                        } else {
                                            notifyUpdatesRegistered();
                                        }
                                    }
                                })
                        .addOnFailureListener(
                                new OnFailureListener() {
                                    @Override
                                    public void onFailure(final Exception e) {
                                        if (dispatcher != null) {
                                            dispatcher.post(
                                                    new Runnable() {
                                                        @Override
                                                        public void run() {
                                                            reportError(e.getMessage());
                                                        }
                                                    });
                                        } else {
                                            reportError(e.getMessage());
                                        }
                                    }
                                });

                return true;
            } else  {
                reportError("compatibility error");
                return false;
            }
         } else {
            reportError("not enabled");
            return false;
        }
    }

    public void requestTransitions(Set<IntPair> subscriptions, TransitionMapper mapper) {
        if (available && client != null) {
            List<ActivityTransition> activityTransitionList = mapper.map(subscriptions);
            ActivityTransitionRequest activityTransitionRequest = new ActivityTransitionRequest(
                    activityTransitionList);

            Task<Void> request = client.requestTransitionUpdates(
                    activityTransitionRequest,
                    transitionsIntent);
            if (request != null) {
                request
                        .addOnSuccessListener(
                                new OnSuccessListener<Void>() {

                                    @Override
                                    public void onSuccess(Void aVoid) {
                                        if (dispatcher != null) {
                                            dispatcher.post(
                                                    new Runnable() {
                                                        @Override
                                                        public void run() {
                                                            notifyTransitionsRegistered();
                                                        }
                                                    });
                                        } else {
                                            notifyTransitionsRegistered();
                                        }
                                    }
                                })
                        .addOnFailureListener(
                                new TransitionFailureListener(this, subscriptions));
            } else {
                reportTransitionError(subscriptions, "compatibility error");
            }
        } else {
            reportTransitionError(subscriptions, "not enabled");
        }
    }

    public void setListener(ActivityListener listener) {
        this.listener = listener;
    }

    private void notifyUpdatesRegistered() {
        if (listener != null) {
            listener.onUpdatesRegistered();
        }
    }

    private void notifyTransitionsRegistered() {
        if (listener != null) {
            listener.onTransitionsRegistered();
        }
    }

    private void reportError(String msg) {
        if (listener != null) {
            listener.onError();
        }
    }

    private void reportTransitionError(Set<IntPair> subscriptions, String msg) {
        if (listener != null) {
            listener.onTransitionsError(subscriptions);
        }
    }

    private boolean isAvailable() {
        return PlayServicesHelper.hasActivityTransitionApi(ContextHolder.getContext()) && isFeatureEnabled();
    }

    public static void runOnUpdatesRegistered(ActivityRecognitionManager wrapper) {
        wrapper.notifyUpdatesRegistered();
    }

    public static WorkerThread getDispatcher(ActivityRecognitionManager wrapper) {
        return wrapper.dispatcher;
    }

    public static void runOnTransitionsRegistered(ActivityRecognitionManager wrapper) {
        wrapper.notifyTransitionsRegistered();
    }

    public static void reportErrorTo(ActivityRecognitionManager wrapper, String e) {
        wrapper.reportError(e);
    }

    public static void reportTransitionErrorTo(ActivityRecognitionManager wrapper, Set<IntPair> subscriptions, String message) {
        wrapper.reportTransitionError(subscriptions, message);
    }

}
