package com.alvotia.core;

import android.location.Address;

import java.util.Locale;

public interface LocationService2 {

    TimerWrapper requestLocation(Long timeoutMs, boolean fallbackEnabled,
            ResponseCallback2<byte[]> callback);

    Address geocodeAddress(Locale locale, String address);

}
