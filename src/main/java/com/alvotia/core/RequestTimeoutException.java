package com.alvotia.core;

/**
 * A request or task that ran out of time.
 */
public class RequestTimeoutException extends LocatedException {

    public RequestTimeoutException(String message) {
        super(message);
    }

    public RequestTimeoutException(String message, Throwable cause) {
        super(message, cause);
    }
}
