package com.alvotia.core;

/**
 * Callback to report the asynchronous data.
 *
 * @param <G> The type of the result object to be used in onSuccess
 */
public interface Callback<G> {
    /**
     * Call this function when the task is completed
     * @param result The data that is the result of the asynchronous task
     */
    void onSuccess(G result);

    /**
     * Calls this function when the task fails with error
     * @param error The error that caused the task to fail
     */
    void onError(LocatedException error);
}
