/*
 * Groups four string constants that name location event kinds. Its retention is source only, so
 * only the constant values reach compiled code.
 */
package com.alvotia.core;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.SOURCE)
public @interface LocationEventTypes {
    String ARRIVAL = "arrival";
    String DEPARTURE = "departure";
    String LOCALIZATION = "localization";
    String ACTIVE_LOCALIZATION = "active_localization";
}
