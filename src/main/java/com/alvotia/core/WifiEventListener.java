/*
 * Contract for watching network availability: register or remove boolean callbacks together with a
 * Handler, and query the current network info and whether a network is available.
 */
package com.alvotia.core;

import android.os.Handler;

public interface WifiEventListener {

    void removeListener(BooleanCallback callback);

    void addListener(BooleanCallback callback, Handler target);

    NetworkInfoSnapshot getNetworkInfo();

    Boolean isNetworkAvailable();

}
