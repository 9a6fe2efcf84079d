package com.alvotia.core;

import com.google.android.gms.tasks.OnFailureListener;

import java.util.Set;

public class TransitionFailureListener implements OnFailureListener {

    public final ActivityRecognitionManager manager;

    public final Set subscriptions;

    public TransitionFailureListener(ActivityRecognitionManager manager, Set subscriptions) {
        this.manager = manager;
        this.subscriptions = subscriptions;
    }

    @Override
    public void onFailure(final Exception e) {
        if (manager.getDispatcher(manager) != null) {
            manager.getDispatcher(manager).post(new FailureReporter(this, e));
        } else {
            manager.reportTransitionErrorTo(manager, subscriptions, e.getMessage());
        }
    }

}
