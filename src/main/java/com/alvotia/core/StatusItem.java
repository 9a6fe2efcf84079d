package com.alvotia.core;

/**
 * One checked condition of the SDK's status report: its code names the condition (see
 * {@link StatusMessages}) and isOk tells whether it is met.
 */
public interface StatusItem {
    int getCode();

    boolean isOk();
}
