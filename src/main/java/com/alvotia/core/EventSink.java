package com.alvotia.core;

public interface EventSink {
    void onError(EventFactory2 factory);

    void onEvent(Callback callback);
}
