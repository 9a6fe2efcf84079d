/*
 * Source-only integer activity codes; 6 has no constant, and ActivityRecord.activityNameOf returns
 * the same name for it as for UNKNOWN.
 */
package com.alvotia.core;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * Activity codes as mapped by {@link ActivityRecord}.
 */
@Retention(RetentionPolicy.SOURCE)
public @interface ActivityType {
    int IN_VEHICLE = 0;

    int ON_BICYCLE = 1;

    int ON_FOOT = 2;

    int STILL = 3;

    int UNKNOWN = 4;

    int TILTING = 5;

    int WALKING = 7;

    int RUNNING = 8;
}
