package com.alvotia.core;

/**
 * Callback to report the asynchronous data.
 *
 * @param <G> The type of the result object to be used in onSuccess
 */
public interface Callback<G> {

    default void onSuccess() {
    }

    default void onFailure(Measurement cause) {
    }

    /**
     * Call this function when the task is completed
     * @param result The data that is the result of the asynchronous task
     */
    default void onSuccess(G result) {
    }

    /**
     * Calls this function when the task fails with error
     * @param error The error that caused the task to fail
     */
    default void onError(LocatedException error) {
    }
}
