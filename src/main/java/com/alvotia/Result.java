package com.alvotia;

/**
 * Result of an asynchronous SDK call
 * @param <T> type of the value delivered
 */
public class Result<T> {
    private final boolean success;
    private final T result;

    public Result(boolean success, T result) {
        this.success = success;
        this.result = result;
    }

    /**
     * @return whether the call succeeded
     */
    public boolean isSuccessful() {
        return success;
    }

    /**
     * @return the value delivered, {@code null} when the call failed
     */
    public T getResult() {
        return result;
    }
}
