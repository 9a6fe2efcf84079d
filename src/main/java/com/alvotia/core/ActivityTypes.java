/*
 * Source-only annotation whose three string constants name an activity state: stationary, transit
 * or unknown.
 */
package com.alvotia.core;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(value = RetentionPolicy.SOURCE)
public @interface ActivityTypes {
    public static final String STATIONARY = "stationary";
    public static final String TRANSIT = "transit";
    public static final String UNKNOWN = "unknown";
}
