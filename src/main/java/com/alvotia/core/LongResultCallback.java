package com.alvotia.core;

/**
 * Callback for a request that produces a long value.
 */
public interface LongResultCallback {
    /**
     * Called if getting a Long is done successfully.
     *
     * @param customParsing the long returned
     */
    void onSuccess(long customParsing);

    /**
     * Called if the request fails.
     *
     * @param error the error from the request
     */
    void onError(Throwable error);
}
