/*
 * Handlers are turned on and off and given an SdkConfig and a callback. Only signEvent, setEnabled
 * and isEnabled must be implemented. isReady defers to isEnabled, and send, apply and report all
 * call signEvent.
 */
package com.alvotia.core;

public interface ErrorHandler {
    void signEvent(SdkConfig sdkConfig, TimingState.ErrorCallback callback);

    void setEnabled(boolean enabled);

    boolean isEnabled();

    default boolean isReady() {
        return isEnabled();
    }

    /**
     * This, apply and report behave the same unless an implementation overrides them.
     */
    default void send(SdkConfig sdkConfig, TimingState.ErrorCallback callback) {
        signEvent(sdkConfig, callback);
    }

    default void apply(SdkConfig sdkConfig, TimingState.ErrorCallback callback) {
        signEvent(sdkConfig, callback);
    }

    default void report(SdkConfig sdkConfig, TimingState.ErrorCallback callback) {
        signEvent(sdkConfig, callback);
    }
}
