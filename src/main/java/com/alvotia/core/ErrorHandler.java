package com.alvotia.core;

public interface ErrorHandler {
    void signEvent(SdkConfig sdkConfig, ErrorCallback3 callback);

    void setEnabled(boolean enabled);

    boolean isEnabled();

    default boolean isReady() {
        return isEnabled();
    }

    default void send(SdkConfig sdkConfig, ErrorCallback3 callback) {
        signEvent(sdkConfig, callback);
    }

    default void apply(SdkConfig sdkConfig, ErrorCallback3 callback) {
        signEvent(sdkConfig, callback);
    }

    default void report(SdkConfig sdkConfig, ErrorCallback3 callback) {
        signEvent(sdkConfig, callback);
    }
}
