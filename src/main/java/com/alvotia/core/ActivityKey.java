package com.alvotia.core;

/**
 * An activity as the lifecycle monitor reports it: its class name and the lifecycle state it
 * reached.
 */
public class ActivityKey {

    private final String activityName;

    private final int state;

    public ActivityKey(String activityName, int state) {
        this.activityName = activityName;
        this.state = state;
    }

    public String getActivityName() {
        return activityName;
    }
}
