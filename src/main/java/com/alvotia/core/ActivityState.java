/*
 * Immutable value pairing an integer activity state with an enabled flag. Equality and hashing use
 * both fields, so two instances with the same state and flag are interchangeable as map keys or
 * set members.
 */
package com.alvotia.core;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

public class ActivityState {

    public static final int STATE_IDLE = 0;
    public static final int STATE_ACTIVE = 1;
    public static final int STATE_UNKNOWN = -1;

    /**
     * The annotation is kept only in source and is not checked at runtime, so any int can be
     * stored; only STATE_UNKNOWN makes isKnown return false.
     */
    @ActivityStateDef
    private final int state;
    private final boolean enabled;

    public ActivityState(
            @ActivityStateDef int state,
            boolean enabled
    ) {
        this.state = state;
        this.enabled = enabled;
    }

    public boolean isKnown() {
        return state != STATE_UNKNOWN;
    }

    public int getState() {
        return state;
    }

    public boolean isEnabled() {
        return enabled;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        ActivityState that = (ActivityState) o;

        if (state != that.state) return false;
        return enabled == that.enabled;
    }

    @Override
    public int hashCode() {
        // Example: state 1 with enabled true gives 31 * 1 + 1 = 32.
        int result = state;
        result = 31 * result + (enabled ? 1 : 0);
        return result;
    }

    public boolean isActive() {
        return state == STATE_ACTIVE;
    }

    @Retention(RetentionPolicy.SOURCE)
    public @interface ActivityStateDef {}
}
