/*
 * Pairs an integer code with an enabled flag as an immutable value. It also holds seven shared
 * code constants numbered one to seven and a source-only marker annotation.
 */
package com.alvotia.core;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

public class StateFlags {
    public static final int VALUE_1 = 1;
    public static final int VALUE_2 = 2;
    public static final int VALUE_3 = 3;
    public static final int VALUE_4 = 4;
    public static final int VALUE_5 = 5;
    public static final int VALUE_6 = 6;
    public static final int VALUE_7 = 7;
    private final boolean enabled;
    private final int code;

    public StateFlags(int code, boolean enabled) {
        this.code = code;
        this.enabled = enabled;
    }

    public boolean isEnabled() {
        return enabled;
    }

    public int getCode() {
        return code;
    }

    @Override
    public boolean equals(Object object) {
        if (this == object) return true;
        if (object == null || getClass() != object.getClass()) return false;

        StateFlags flagState = (StateFlags) object;

        if (enabled != flagState.enabled) return false;
        return code == flagState.code;
    }

    /**
     * Multiplies the code by 31 twice and adds the flag; for example, code 2 with the flag enabled
     * gives 2*31*31+1 = 1923.
     */
    @Override
    public int hashCode() {
        int hashCode = code;
        hashCode *= 31;
        hashCode *= 31;
        return hashCode + (enabled ? 1 : 0);
    }

    /**
     * Retained only in source, so the annotation cannot be seen through reflection at run time.
     */
    @Retention(RetentionPolicy.SOURCE)
    public @interface Marker {
    }
}
