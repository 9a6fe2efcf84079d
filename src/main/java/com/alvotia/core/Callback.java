package com.alvotia.core;

public interface Callback {

    void onSuccess();

    void onFailure(Measurement cause);
}
