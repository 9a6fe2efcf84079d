package com.alvotia.core;

public interface Trigger {
    void run();
}
