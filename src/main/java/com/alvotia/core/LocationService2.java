package com.alvotia.core;

import android.location.Address;

import java.util.Locale;

public interface LocationService2 {

    TimerWrapper requestLocation(Long timeoutMs, boolean fallbackEnabled,
            Callback<byte[]> callback);

    Address geocodeAddress(Locale locale, String address);

}
