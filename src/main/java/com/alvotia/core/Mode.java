package com.alvotia.core;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.SOURCE)
public @interface Mode {
    int VALUE_ONE = 1;
    int VALUE_TWO = 2;
    int VALUE_FOUR = 4;
    int VALUE_ZERO = 0;
    int VALUE_THREE = 3;
}
