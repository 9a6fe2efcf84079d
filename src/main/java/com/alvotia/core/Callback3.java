package com.alvotia.core;

public interface Callback3 {
    void onResult();
}
