package com.alvotia.core;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.SOURCE)
public @interface PolicyMode {

    int MODE_DEFAULT = 0;
    int MODE_EXTENDED = 1;
}
