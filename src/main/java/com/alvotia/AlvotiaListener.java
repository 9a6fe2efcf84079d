package com.alvotia;

/**
 * Listener notified with the result of an asynchronous SDK call
 * @param <T> type of the value delivered
 */
public interface AlvotiaListener<T> {
    void onResult(Result<T> result);
}
