package com.alvotia.core;

/**
 * Location settings state: whether it changed since it was last read, and its current values.
 */
public interface ConfigState {
    boolean isEnabled();

    ActivityState getResult();

    FlagPayload getConfig();

    boolean isOlderThan(long timeout);
}
