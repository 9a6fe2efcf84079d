/*
 * Source-only annotation whose string constants name event types; only the constants remain after
 * compilation.
 */
package com.alvotia.core;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.SOURCE)
public @interface EventType {
    String EMPTY = "";
    String INIT_SDK = "init_sdk";
    String AUTH = "auth";
    String FOREGROUND = "foreground";
    String IRREGULARITY_BITMAP = "irregularity_bitmap";
    String SDK_DETECTION = "sdk_detection";
    String POV_EVENT = "pov_event";
    String LOCALIZED_EVENT = "localized_event";
    String PING = "ping";
    String SESSION = "session";

}
