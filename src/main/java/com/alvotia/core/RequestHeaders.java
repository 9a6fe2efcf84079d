package com.alvotia.core;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.util.HashMap;

public final class RequestHeaders {

    private static final String APP_STATE_HEADER = "ICG-App-State";
    private static final String REQUEST_MODE_HEADER = "ICG-Request-Mode";

    private RequestHeaders() {
    }

    public static HashMap<String, String> buildHeaders(@RequestMode String requestMode, String appState) {
        HashMap<String, String> headers = new HashMap<>();
        headers.put(REQUEST_MODE_HEADER, requestMode);
        headers.put(APP_STATE_HEADER, appState);
        return headers;
    }

    @Retention(RetentionPolicy.SOURCE)
    public @interface RequestMode {
        String MODE_REALTIME = "realtime";
        String MODE_BULK = "bulk";
    }
}
