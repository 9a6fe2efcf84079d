package com.alvotia.core;

public interface StateSource {
    OptionalBoolean getState();

    void stop();
}
