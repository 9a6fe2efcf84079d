package com.alvotia.core;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.SOURCE)
public @interface ProcessStates {
    String FOREGROUND = "FOREGROUND";
    String BACKGROUND = "BACKGROUND";
}
