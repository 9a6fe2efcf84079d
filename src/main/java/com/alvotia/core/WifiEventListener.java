package com.alvotia.core;

import android.os.Handler;

public interface WifiEventListener {

    void addCallback(BooleanCallback callback);

    void addCallback(BooleanCallback callback, Handler target);

    NetworkInfoSnapshot getNetworkInfo();

    Boolean isRttSupported();

}
