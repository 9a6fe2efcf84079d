package com.alvotia.core;

public interface BooleanCallback {

    void onResult(boolean flag);

}
